/*
 * Relays Firebase Cloud Messaging callbacks onto the RxBus event bus, so other components can
 * react to pushes and token refreshes without binding to this service.
 */
package com.valbetor.umepos.service.push

import android.util.Log
import com.eightbitlab.rxbus.Bus
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.valbetor.baselibrary.click.logD
import com.valbetor.umepos.data.bean.PushTokenEvent

class MyFcmService : FirebaseMessagingService() {
    private val logTag = "MyFcmService"
    override fun onCreate() {
        super.onCreate()
        logD(this, "MyFcmService onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        logD(this, "MyFcmService onDestroy")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(logTag, "remoteMessage: $remoteMessage")
        // The raw data map is posted unwrapped, so subscribers must filter on its Map type.
        remoteMessage.data?.let {
            Bus.send(it)
        }
    }

    override fun onNewToken(token: String) {
        Log.d(logTag, "Refreshed token: $token")
        // Wrapping the token in PushTokenEvent keeps it distinguishable from message payloads on
        // the same bus.
        Bus.send(PushTokenEvent(token))
    }
}
