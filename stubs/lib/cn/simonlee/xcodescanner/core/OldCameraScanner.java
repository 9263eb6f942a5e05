// Stand-in for XCodeScanner (cn.simonlee.xcodescanner, camera host, not served by the registry):
// the old camera-API scanner; here the virtual camera of BaseCameraScanner.
package cn.simonlee.xcodescanner.core;

public class OldCameraScanner extends BaseCameraScanner {

    public OldCameraScanner(CameraListener listener) {
        super(listener);
    }
}
