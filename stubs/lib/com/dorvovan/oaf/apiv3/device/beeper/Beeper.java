// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
package com.dorvovan.oaf.apiv3.device.beeper;

import android.util.Log;

public class Beeper {
    public void beep(int millis) {
        Log.d("N5Beeper", "beep " + millis + " ms");
    }
}
