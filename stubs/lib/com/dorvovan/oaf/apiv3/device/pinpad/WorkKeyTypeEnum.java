// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
// Work key slots under a master key.
package com.dorvovan.oaf.apiv3.device.pinpad;

public enum WorkKeyTypeEnum {
    MACKEY, PINKEY, TDKEY, ENCRYPTIONKEY
}
