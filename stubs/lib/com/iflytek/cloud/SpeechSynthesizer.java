// Stand-in for iFlytek MSC (vendor TTS host, not served by the registry): there is no speech
// engine here. Initialisation succeeds at once; startSpeaking logs the text and reports begin,
// progress and completion to the listener on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    private final Map<String, String> parameters = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean speaking;

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            listener.onInit(ErrorCode.SUCCESS);
        }
        return synthesizer;
    }

    /** A null value removes the parameter; the key "params" with null clears them all. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public int startSpeaking(final String text, final SynthesizerListener listener) {
        speaking = true;
        Log.i("SpeechSynthesizer", "speak [" + parameters.get("voice_name") + "]: " + text);
        handler.post(() -> {
            if (!speaking) {
                return;
            }
            int length = text == null ? 0 : text.length();
            listener.onSpeakBegin();
            listener.onBufferProgress(100, 0, length, null);
            listener.onSpeakProgress(100, 0, length);
            speaking = false;
            listener.onCompleted(null);
        });
        return ErrorCode.SUCCESS;
    }

    public void stopSpeaking() {
        speaking = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isSpeaking() {
        return speaking;
    }
}
