/*
 * The first constructor call fixes one UUID for the process in a static field. Later instances and
 * getDeviceUuid all return that same value.
 */
package com.solsatia.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * A UUID for this device, made from ANDROID_ID (random if that is missing) and kept in the
 * "device_id.xml" preferences.
 */
public class DeviceUuidFactory {

    private static UUID uuid;

    public DeviceUuidFactory(Context context) {
        // Locking on the class makes concurrent first constructions compute and store the UUID
        // only once.
        synchronized (DeviceUuidFactory.class) {
            if (uuid != null) {
                return;
            }
            SharedPreferences prefs = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
            String id = prefs.getString("device_id", null);
            if (id != null) {
                uuid = UUID.fromString(id);
                return;
            }
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // nameUUIDFromBytes gives the same UUID for the same ANDROID_ID, so a lost preference
            // yields the same value again; only the random fallback differs each time.
            uuid = androidId == null ? UUID.randomUUID() : UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8")));
            prefs.edit().putString("device_id", uuid.toString()).apply();
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
