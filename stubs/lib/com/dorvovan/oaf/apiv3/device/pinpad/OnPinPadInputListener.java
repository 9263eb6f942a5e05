// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
package com.dorvovan.oaf.apiv3.device.pinpad;

public interface OnPinPadInputListener {
    /** One key press on the pad; digits are reported masked. */
    void onSendKey(byte keyCode);

    /** 0 with the PIN block (online) or an empty array (offline), or a -7xxx code with an empty array. */
    void onInputResult(int retCode, byte[] data);
}
