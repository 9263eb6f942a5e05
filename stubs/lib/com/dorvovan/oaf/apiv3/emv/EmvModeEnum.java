// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
// Contactless path the kernel took; the stand-in kernel runs the qPBOC path for RF.
package com.dorvovan.oaf.apiv3.emv;

public enum EmvModeEnum {
    QPBOC
}
