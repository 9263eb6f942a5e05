/*
 * Base WebSocket client on the RFC 6455 draft that only logs open, close and error events;
 * subclasses must still supply message handling, since onMessage stays abstract.
 */
package com.valbetor.umepos.service.push

import android.util.Log
import org.java_websocket.client.WebSocketClient
import org.java_websocket.drafts.Draft_6455
import org.java_websocket.handshake.ServerHandshake
import java.net.URI

abstract class PushWebSocketClient(serverUri: URI) : WebSocketClient(serverUri, Draft_6455()) {
    override fun onOpen(handshakedata: ServerHandshake) {
        Log.e("JWebSocketClient", "JWebSocketClient 开启成功=====>")
    }

    override fun onClose(code: Int, reason: String, remote: Boolean) {
        Log.e("JWebSocketClient", "onClose() code:$code reason:$reason remote:$remote")
    }

    override fun onError(ex: Exception) {
        // Errors only print a stack trace and log; the connection is neither closed nor retried
        // here.
        ex.printStackTrace()
        Log.e("JWebSocketClient", "onError()")
    }
}
