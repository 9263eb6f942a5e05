// Stand-in for XCodeScanner (cn.simonlee.xcodescanner, camera host, not served by the registry):
// only the members this app calls.
//
// TEST / RUN ENTRY: there is no camera, so a code is "put in front of the camera" with
//     ZBarDecoder.deliver("4710000000001");
// Each call is one camera frame showing that code: every open scanner with a ZBarDecoder attached
// passes it to its decoder, which reports decodeComplete(code, 0, frameWidth, frameHeight) on the
// main thread (type 0: the symbology is not known here). Screens that want several identical
// reads need several calls.
package cn.simonlee.xcodescanner.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class ZBarDecoder implements GraphicDecoder {

    private DecodeListener listener;

    /** codeTypes: the symbologies to look for; null for all. */
    public ZBarDecoder(DecodeListener listener, int[] codeTypes) {
        this.listener = listener;
    }

    public static void deliver(final String code) {
        Runnable frame = () -> {
            for (BaseCameraScanner scanner : new ArrayList<>(BaseCameraScanner.OPEN)) {
                scanner.frame(code);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            frame.run();
        } else {
            new Handler(Looper.getMainLooper()).post(frame);
        }
    }

    @Override
    public void setDecodeListener(DecodeListener listener) {
        this.listener = listener;
    }

    @Override
    public void detach() {
        listener = null;
    }

    void decode(String code, int frameWidth, int frameHeight) {
        DecodeListener l = listener;
        if (l != null) {
            l.decodeComplete(code, 0, frameWidth, frameHeight);
        }
    }
}
