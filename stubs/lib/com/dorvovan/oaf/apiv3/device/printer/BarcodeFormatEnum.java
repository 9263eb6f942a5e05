// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
// Barcode symbology.
package com.dorvovan.oaf.apiv3.device.printer;

public enum BarcodeFormatEnum {
    CODE_128
}
