// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
// One certification authority public key, named by its RID (hex) and index.
package com.dorvovan.oaf.apiv3.emv;

public class CapkEntity {
    private String rid;
    private int capkIdx;
    private String modulus;
    private String exponent;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public int getCapkIdx() {
        return capkIdx;
    }

    public void setCapkIdx(int capkIdx) {
        this.capkIdx = capkIdx;
    }

    public void setModulus(String modulus) {
        this.modulus = modulus;
    }

    public void setExponent(String exponent) {
        this.exponent = exponent;
    }
}
