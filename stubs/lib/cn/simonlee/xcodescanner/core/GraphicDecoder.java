// Stand-in for XCodeScanner (cn.simonlee.xcodescanner, camera host, not served by the registry):
// only the members this app calls.
package cn.simonlee.xcodescanner.core;

public interface GraphicDecoder {

    interface DecodeListener {
        void decodeComplete(String result, int type, int frameWidth, int frameHeight);
    }

    void setDecodeListener(DecodeListener listener);

    void detach();
}
