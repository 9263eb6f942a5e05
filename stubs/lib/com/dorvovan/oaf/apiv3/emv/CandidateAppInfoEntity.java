// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
// A card application the terminal also supports, offered in onSelApp.
package com.dorvovan.oaf.apiv3.emv;

public class CandidateAppInfoEntity {
    private final String aid;
    private final String appLabel;

    CandidateAppInfoEntity(String aid, String appLabel) {
        this.aid = aid;
        this.appLabel = appLabel;
    }

    public String getAid() {
        return aid;
    }

    public String getAppLabel() {
        return appLabel;
    }
}
