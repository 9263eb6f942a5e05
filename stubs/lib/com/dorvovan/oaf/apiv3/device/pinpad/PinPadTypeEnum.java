// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
// Which PIN pad is used.
package com.dorvovan.oaf.apiv3.device.pinpad;

public enum PinPadTypeEnum {
    INTERNAL
}
