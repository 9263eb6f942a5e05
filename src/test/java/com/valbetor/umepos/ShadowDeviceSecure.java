package com.valbetor.umepos;

import android.content.ContentResolver;
import android.provider.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

/**
 * The host's device settings: a device always has an ANDROID_ID, which the JVM host leaves unset;
 * this one answers a fixed id for it and everything else as Robolectric does.
 */
@Implements(Settings.Secure.class)
public class ShadowDeviceSecure extends ShadowSettings.ShadowSecure {

    @Implementation
    protected static String getString(ContentResolver resolver, String name) {
        String value = ShadowSettings.ShadowSecure.getString(resolver, name);
        return value == null && Settings.Secure.ANDROID_ID.equals(name) ? "5a1e9c0d3b7f4e21" : value;
    }
}
