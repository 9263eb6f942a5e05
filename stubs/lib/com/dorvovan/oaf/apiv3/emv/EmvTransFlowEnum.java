// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
// EMV flow: FULL for contact cards, QPASS for the quick contactless path.
package com.dorvovan.oaf.apiv3.emv;

public enum EmvTransFlowEnum {
    FULL, QPASS
}
