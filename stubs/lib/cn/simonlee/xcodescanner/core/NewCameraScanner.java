// Stand-in for XCodeScanner (cn.simonlee.xcodescanner, camera host, not served by the registry):
// the camera2-API scanner; here the virtual camera of BaseCameraScanner.
package cn.simonlee.xcodescanner.core;

public class NewCameraScanner extends BaseCameraScanner {

    public NewCameraScanner(CameraListener listener) {
        super(listener);
    }
}
