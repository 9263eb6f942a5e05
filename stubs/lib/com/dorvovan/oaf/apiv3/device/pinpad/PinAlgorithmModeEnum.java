// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
// PIN block format of an online PIN.
package com.dorvovan.oaf.apiv3.device.pinpad;

public enum PinAlgorithmModeEnum {
    ISO9564FMT1
}
