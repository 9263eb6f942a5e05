// Stand-in for iFlytek MSC (vendor TTS host, not served by the registry): only the members this
// app calls.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
}
