/*
 * Shows the app update prompt and starts the download. When no file URL is given, the update
 * button opens a web page. Otherwise it checks free space and starts UpdateService with the URL,
 * and the static UpdateService.downloading flag blocks a second start while one runs. Upgrade type
 * 1 hides the cancel button, and only type 0 closes the dialog after an update tap.
 */
package com.valbetor.umepos.service.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valbetor.umepos.R;
import com.valbetor.umepos.data.protocol.AppUpdateMsgInfo;

import java.io.File;

public class UpdateDialogs {
    public static void showUpdateDialog(final Context context, final AppUpdateMsgInfo updateInfo, DismissCallback callback) {
        final Dialog dialog = new AlertDialog.Builder(context, R.style.UpdateDialogStyle).create();
        dialog.show();
        // The layout is set only after show(). If the dialog has no window, it stays shown with
        // its default content and no buttons wired.
        if (dialog.getWindow() == null) {
            return;
        }
        dialog.setContentView(R.layout.app_update_dialog);
        TextView content = (TextView) dialog.findViewById(R.id.update_content);
        content.setText(updateInfo.getAppContent());
        Button update = (Button) dialog.findViewById(R.id.update_now);
        Button cancel = (Button) dialog.findViewById(R.id.update_cancel);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A running download only shows a toast; the dialog may still close below for type
                // 0.
                if (UpdateService.downloading) {
                    Toast.makeText(context, R.string.downloading_service, Toast.LENGTH_SHORT).show();
                } else {
                    if (TextUtils.isEmpty(updateInfo.getAppFileUrl())) {
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.vendor.example/index.php/download/"));
                            context.startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(context, R.string.url_format_error, Toast.LENGTH_SHORT).show();
                        }
                        // Returning here skips the dismiss below, so the dialog stays open whether
                        // or not the web page could be opened.
                        return;
                    }
                    startUpdate(context, updateInfo.getAppFileUrl());
                }
                // Type 0 closes the dialog and notifies the caller even when the download could
                // not start, for example for lack of space.
                if(updateInfo.getUpgradeType() == 0){
                    dialog.dismiss();
                    callback.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.dismiss();
            }
        });
        if (updateInfo.getUpgradeType() == 1) {
            cancel.setVisibility(View.GONE);
        }
        // Back presses and outside touches cannot close it, so only the buttons end the prompt.
        dialog.setCancelable(false);
    }

    public static void startUpdate(Context context, String url){
        if (UpdateDialogs.hasEnoughStorage(context)) {
            Toast.makeText(context, R.string.start_update, Toast.LENGTH_SHORT).show();
            UpdateDialogs.startDownloadService(context, url);
        } else {
            Toast.makeText(context, R.string.out_of_store_for_update, Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean hasEnoughStorage(Context context) {
        // Any exception, or storage not reported as mounted, leaves the result false, so the
        // download is refused.
        boolean isEnough = false;
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                // The package is saved in the app's own files, so their volume must have room.
                StatFs sf = new StatFs(context.getFilesDir().getPath());
                long blockSize = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    blockSize = sf.getBlockSizeLong();
                }else {
                    blockSize = sf.getBlockSize();
                }
                long availCount = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    availCount = sf.getAvailableBlocksLong();
                }else {
                    availCount = sf.getAvailableBlocks();
                }
                // Free bytes are converted to whole megabytes. For example, 30000 free blocks of
                // 4096 bytes give 122880000 bytes, or 117 MB, which passes; exactly 100 MB does
                // not.
                long size = availCount * blockSize / 1024 / 1024;
                if(size > 100){
                    isEnough = true;
                }
            }
        } catch (Exception e) {
        }
        return isEnough;
    }

    private static void startDownloadService(Context context, String downloadUrl){
        try {
            // The name is the text after the last slash. When the URL has no slash, lastIndexOf
            // gives -1, so the name is the whole URL.
            String filename = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
            File apkFile = new File(context.getExternalCacheDir(), filename);
            if (apkFile.exists()) {
                apkFile.delete();
            }

            Intent intent = new Intent(context, UpdateService.class);
            intent.putExtra("url", downloadUrl);
            // From API 26 a background start must use startForegroundService, and UpdateService
            // then calls startForeground in onCreate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface DismissCallback{
        void dismiss();
    }
}
