// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
// Key algorithm of the PIN pad: DES picks single DES or triple DES by key length.
package com.dorvovan.oaf.apiv3.device.pinpad;

public enum AlgorithmModeEnum {
    DES
}
