// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
// Plain stand-in for the N5 payment terminal: getDeviceEngine returns this process's one terminal,
// whose devices keep the state the app sets (keys, AIDs/CAPKs, printed jobs) and answer through
// the listeners as the device does. A test hands the terminal a card with
// com.dorvovan.oaf.apiv3.device.reader.CardReader.present(slot, pan, expDate, pin, aids...)
// (documented at the top of CardReader.java); printed jobs are read with
// N5Api.printer.getPrintedJobs().
package com.dorvovan.oaf.apiv3;

import android.content.Context;

public class APIProxy {
    private static DeviceEngine engine;

    public static synchronized DeviceEngine getDeviceEngine(Context context) {
        if (engine == null) {
            engine = new DeviceEngine();
        }
        return engine;
    }
}
