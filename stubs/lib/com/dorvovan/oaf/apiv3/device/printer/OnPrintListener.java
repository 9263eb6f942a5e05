// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
package com.dorvovan.oaf.apiv3.device.printer;

public interface OnPrintListener {
    /** 0 when the job was printed, otherwise a -1xxx printer code. */
    void onPrintResult(int retCode);
}
