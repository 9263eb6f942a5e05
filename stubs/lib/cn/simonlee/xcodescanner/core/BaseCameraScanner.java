// Stand-in for XCodeScanner (cn.simonlee.xcodescanner, camera host, not served by the registry):
// the virtual camera behind NewCameraScanner and OldCameraScanner. Opening succeeds when the app
// holds the CAMERA permission, with a frame the size of the preview and no rotation; the frames
// it "sees" are the codes handed to ZBarDecoder.deliver.
package cn.simonlee.xcodescanner.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

abstract class BaseCameraScanner implements CameraScanner {

    /** Scanners whose camera is open, in opening order; touched on the main thread only. */
    static final List<BaseCameraScanner> OPEN = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private CameraListener listener;
    private GraphicDecoder decoder;
    private int previewWidth;
    private int previewHeight;
    private boolean open;

    BaseCameraScanner(CameraListener listener) {
        this.listener = listener;
    }

    /** The virtual camera draws nothing, so the texture is not used. */
    @Override
    public void setPreviewTexture(SurfaceTexture surfaceTexture) {
    }

    @Override
    public void setPreviewSize(int width, int height) {
        this.previewWidth = width;
        this.previewHeight = height;
    }

    @Override
    public void openCamera(Context context) {
        main.post(() -> {
            CameraListener l = listener;
            if (l == null) {
                return;
            }
            if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                l.noCameraPermission();
                return;
            }
            if (!open) {
                open = true;
                OPEN.add(this);
            }
            l.openCameraSuccess(previewWidth, previewHeight, 0);
        });
    }

    @Override
    public void closeCamera() {
        main.post(() -> {
            open = false;
            OPEN.remove(this);
        });
    }

    @Override
    public void setFrameRect(int left, int top, int right, int bottom) {
    }

    @Override
    public void setGraphicDecoder(GraphicDecoder graphicDecoder) {
        this.decoder = graphicDecoder;
    }

    @Override
    public void detach() {
        closeCamera();
        listener = null;
        decoder = null;
    }

    /** Decodes one frame showing the given code with the attached decoder. */
    void frame(String code) {
        if (open && decoder instanceof ZBarDecoder) {
            ((ZBarDecoder) decoder).decode(code, previewWidth, previewHeight);
        }
    }
}
