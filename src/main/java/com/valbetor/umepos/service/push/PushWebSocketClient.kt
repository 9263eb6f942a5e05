package com.valbetor.umepos.service.push

import android.util.Log
import h.b.f.a_2
import h.b.g.b_2
import h.b.j.h_2
import java.net.URI

/**
 * Every override here only logs; nothing reconnects or records state after a close or error.
 */
open class PushWebSocketClient(serverUri: URI) : a_2(serverUri, b_2()) {
    override fun a(handshakedata: h_2) {
        Log.e("JWebSocketClient", "JWebSocketClient 开启成功=====>")
    }

    override fun a(code: Int, reason: String, remote: Boolean) {
        Log.e("JWebSocketClient", "onClose() code:$code reason:$reason remote:$remote")
    }

    override fun a(ex: Exception) {
        ex.printStackTrace()
        Log.e("JWebSocketClient", "onError()")
    }
}
