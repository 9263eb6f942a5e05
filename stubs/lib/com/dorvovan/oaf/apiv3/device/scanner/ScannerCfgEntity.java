// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
package com.dorvovan.oaf.apiv3.device.scanner;

public class ScannerCfgEntity {
    private boolean autoFocus;
    private boolean usedFrontCcd;

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public void setUsedFrontCcd(boolean usedFrontCcd) {
        this.usedFrontCcd = usedFrontCcd;
    }
}
