// Stand-in for iFlytek MSC (vendor TTS host, not served by the registry): only the members this
// app calls.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
