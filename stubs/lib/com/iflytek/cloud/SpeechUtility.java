// Stand-in for iFlytek MSC (vendor TTS host, not served by the registry): only the members this
// app calls.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
