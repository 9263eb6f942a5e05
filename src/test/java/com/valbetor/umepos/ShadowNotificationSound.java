package com.valbetor.umepos;

import android.media.MediaPlayer;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's sounds: a device has a default notification sound, which RingtoneManager opens with a
 * MediaPlayer; the JVM host has none, so this one knows it as a short sound that is ready at once,
 * and every other source as Robolectric does.
 */
@Implements(MediaPlayer.class)
public class ShadowNotificationSound extends ShadowMediaPlayer {

    @Override
    public void doSetDataSource(DataSource dataSource) {
        if (dataSource.equals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Settings.System.DEFAULT_NOTIFICATION_URI))) {
            addMediaInfo(dataSource, new MediaInfo(300, 0));
        }
        super.doSetDataSource(dataSource);
    }
}
