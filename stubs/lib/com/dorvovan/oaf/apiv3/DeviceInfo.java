// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
package com.dorvovan.oaf.apiv3;

public class DeviceInfo {
    /** Serial of this stand-in terminal; the app treats serials starting with "N5" as an N5. */
    private final String sn = "N50000000001";

    public String getSn() {
        return sn;
    }
}
