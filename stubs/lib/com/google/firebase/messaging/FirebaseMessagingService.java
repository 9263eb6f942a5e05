// Stand-in for Firebase Cloud Messaging (host push service, not served by the registry): a plain
// Service whose onMessageReceived / onNewToken are called by whatever delivers pushes here.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
