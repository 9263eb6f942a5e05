// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
// One terminal application (AID, hex). A card application is supported when its AID starts with it.
package com.dorvovan.oaf.apiv3.emv;

public class AidEntity {
    private String aid;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }
}
