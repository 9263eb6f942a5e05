// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
// The app only hands this listener on to the scanner and never implements it, so it declares nothing.
package com.dorvovan.oaf.apiv3.device.scanner;

public interface OnScannerListener {
}
