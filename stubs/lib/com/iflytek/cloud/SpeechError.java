// Stand-in for iFlytek MSC (vendor TTS host, not served by the registry): only the members this
// app calls.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    public SpeechError(String description) {
        super(description);
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
