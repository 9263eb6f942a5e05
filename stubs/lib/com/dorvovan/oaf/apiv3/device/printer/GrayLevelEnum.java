// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
// Print darkness.
package com.dorvovan.oaf.apiv3.device.printer;

public enum GrayLevelEnum {
    LEVEL_0, LEVEL_1
}
