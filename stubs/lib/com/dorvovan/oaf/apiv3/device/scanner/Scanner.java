// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
// The built-in code scanner: keeps the configuration it was given and whether a scan is running.
package com.dorvovan.oaf.apiv3.device.scanner;

public class Scanner {
    private ScannerCfgEntity config;
    private OnScannerListener listener;
    private boolean scanning;
    private int timeout;

    public void initScanner(ScannerCfgEntity config, OnScannerListener listener) {
        this.config = config;
        this.listener = listener;
    }

    public void startScan(int timeout, OnScannerListener listener) {
        this.timeout = timeout;
        this.listener = listener;
        scanning = true;
    }

    public void stopScan() {
        scanning = false;
    }
}
