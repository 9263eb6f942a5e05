// Stand-in for XCodeScanner (cn.simonlee.xcodescanner, camera host, not served by the registry):
// only the members this app calls. There is no camera here: see ZBarDecoder.deliver for how a
// scanned code reaches the app.
package cn.simonlee.xcodescanner.core;

import android.content.Context;
import android.graphics.SurfaceTexture;

public interface CameraScanner {

    interface CameraListener {
        void openCameraSuccess(int frameWidth, int frameHeight, int frameDegree);

        void openCameraError();

        void noCameraPermission();

        void cameraDisconnected();

        void cameraBrightnessChanged(int brightness);
    }

    void setPreviewTexture(SurfaceTexture surfaceTexture);

    void setPreviewSize(int width, int height);

    void openCamera(Context context);

    void closeCamera();

    /** The area of the preview that is decoded. */
    void setFrameRect(int left, int top, int right, int bottom);

    /** Frames of the open camera go to this decoder; null stops decoding. */
    void setGraphicDecoder(GraphicDecoder graphicDecoder);

    /** Closes the camera and lets go of the listener and decoder. */
    void detach();
}
