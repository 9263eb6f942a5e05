// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
// Alignment of an appended line, image or barcode.
package com.dorvovan.oaf.apiv3.device.printer;

public enum AlignEnum {
    LEFT, CENTER, RIGHT
}
