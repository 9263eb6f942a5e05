/*
 * Decides whether one upgrade file stays in the upgrade, and adds the size of each kept file to
 * the terminal's shared receivedBytes counter. In the no-application state, resource files are
 * dropped. Core files are also dropped there when their version equals the current firmware
 * version, ignoring case. All other files are kept.
 */
package com.dorvovan.oaf.api;

import android.text.TextUtils;

import com.dorvovan.common.FileOperation;
import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.mpos.update.PathChecker;

import org.fenvivio.ConnectionState;

import java.io.File;

import rx.functions.Func1;

class UpgradeFileFilter implements Func1<PathChecker, Boolean> {
    final TerminalImpl terminal;

    UpgradeFileFilter(TerminalImpl terminal) {
        this.terminal = terminal;
    }

    @Override
    public Boolean call(PathChecker pathChecker) {
        // Recomputed on every call from ConnectionState, so a change in the reported app version
        // affects the next file checked.
        boolean isNoApp = false;
        String str = "";
        // An empty app version, or one containing seventeen 'F' characters in a row (any case),
        // counts as the no-application state.
        for (int i = 0; i < 17; i++) {
            str += "F";
        }
        if (TextUtils.isEmpty(ConnectionState.getInstance().getAppVersion()) || ConnectionState.getInstance().getAppVersion().toUpperCase().contains(str)) {
            //无应用状态
            isNoApp = true;
        }

        if (isNoApp && PathChecker.FileType.RES.equals(pathChecker.getFileType())) {
            LogUtils.debug("无应用状态，跳过资源文件升级");
            return false;
        }

        // The Core rule applies only with no application. When an app is present, a Core file with
        // the same version is still kept.
        if (isNoApp && PathChecker.FileType.CORE.equals(pathChecker.getFileType()) && pathChecker.getVersion().equalsIgnoreCase(ConnectionState.getInstance().getFirmwareVersion())) {
            LogUtils.debug("无应用状态，Core版本相同，跳过Core文件升级");
            return false;
        }

        // A failure to read the size is only printed. The file is still kept, but its size is left
        // out of receivedBytes.
        try {
            terminal.receivedBytes += FileOperation.getFileSizes(new File(pathChecker.getFilePath()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

}
