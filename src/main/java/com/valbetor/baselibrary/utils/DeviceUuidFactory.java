/*
 * Gives the device a UUID that lives in a static field shared by every instance and is saved under
 * device_id in preferences, so it survives restarts once written. The first constructor call fills
 * it using double-checked locking. A stored value wins; otherwise the UUID is derived from
 * ANDROID_ID, or from the telephony device id when ANDROID_ID has the value the code treats as
 * broken, or else it is random. getSn returns the N5Api serial when the manufacturer is XGD and
 * the UUID text otherwise.
 */
package com.valbetor.baselibrary.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.valbetor.baselibrary.common.BaseApplication;
import com.valbetor.baselibrary.data.n5.N5Api;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 機器號
 */
public class DeviceUuidFactory {

    /**
     * Stays null until a constructor has run, and every instance reads this same value.
     */
    protected static UUID deviceUuid;

    public DeviceUuidFactory(Context context) {
        // The outer null check skips the lock once the id is set, and the inner check stops two
        // threads that both passed it from each computing an id.
        if (deviceUuid == null) {
            synchronized (DeviceUuidFactory.class) {
                if (deviceUuid == null) {
                    final SharedPreferences prefs = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
                    final String id = prefs.getString("device_id", null);

                    if (id != null) {
                        // Use the ids previously computed and stored in the prefs file
                        deviceUuid = UUID.fromString(id);
                    } else {
                        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        // Use the Android ID unless it's broken, in which case fallback on deviceId,
                        // unless it's not available, then fallback on a random number
                        try {
                            //broken
                            if ("9774d56d682e549c".equals(androidId)) {
                                //check pm
                                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                    // without the permission the random id is not stored
                                    deviceUuid = UUID.randomUUID();
                                    return;
                                } else {
                                    final TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                                    if (telephonyManager != null) {
                                        final String deviceId = telephonyManager.getDeviceId();
                                        if (deviceId != null) {
                                            // nameUUIDFromBytes builds a name-based UUID, so the
                                            // same device id always maps to the same UUID.
                                            deviceUuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
                                        } else {
                                            deviceUuid = UUID.randomUUID();
                                        }
                                    } else {
                                        deviceUuid = UUID.randomUUID();
                                    }
                                }
                            } else {
                                // A null ANDROID_ID falls back to a random UUID, which is then
                                // stored just like a derived one.
                                deviceUuid = androidId != null ? UUID.nameUUIDFromBytes(androidId.getBytes("utf8")) : UUID.randomUUID();
                            }
                        } catch (UnsupportedEncodingException e) {
                            throw new RuntimeException(e);
                        }

                        // Write the value out to the prefs file
                        prefs.edit().putString("device_id", deviceUuid.toString()).apply();
                    }
                }
            }
        }
    }

    public UUID getDeviceUuid() {
        return deviceUuid;
    }

    public String getSn() {
        String result ;
        // On XGD devices N5Api is initialised on every call and supplies the serial, and the UUID
        // is not consulted.
        if ("XGD".equals(Build.MANUFACTURER)){
            N5Api.init(BaseApplication.context);
            result = N5Api.getSn();
        }else{
            result = deviceUuid.toString();
        }
        AppLogger.logDebug( "本机设备号=============>>" + result);
        return result;
    }
}
