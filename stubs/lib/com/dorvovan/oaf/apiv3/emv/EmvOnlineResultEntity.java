// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
// The host's answer handed back to the kernel after onOnlineProc.
package com.dorvovan.oaf.apiv3.emv;

public class EmvOnlineResultEntity {
    private String authCode;
    private String rejCode;
    private byte[] recvField55;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    /** Host response code; "00" approves. */
    public String getRejCode() {
        return rejCode;
    }

    public void setRejCode(String rejCode) {
        this.rejCode = rejCode;
    }

    public void setRecvField55(byte[] recvField55) {
        this.recvField55 = recvField55;
    }
}
