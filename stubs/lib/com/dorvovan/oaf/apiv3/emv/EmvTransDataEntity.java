// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
// The transaction the kernel runs: type (9C), amount in minor units, terminal/merchant ids,
// date yyMMdd, time HHmmss, trace number, flow and channel.
package com.dorvovan.oaf.apiv3.emv;

public class EmvTransDataEntity {
    private byte b9C;
    private String transAmt;
    private String termId;
    private String merId;
    private String transDate;
    private String transTime;
    private String traceNo;
    private EmvTransFlowEnum procType;
    private boolean isForceOnline;
    private EmvChannelTypeEnum channelType;
    private boolean supportEC;

    public byte getB9C() {
        return b9C;
    }

    public void setB9C(byte b9C) {
        this.b9C = b9C;
    }

    public String getTransAmt() {
        return transAmt;
    }

    public void setTransAmt(String transAmt) {
        this.transAmt = transAmt;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    public EmvTransFlowEnum getProcType() {
        return procType;
    }

    public void setProcType(EmvTransFlowEnum procType) {
        this.procType = procType;
    }

    public boolean getIsForceOnline() {
        return isForceOnline;
    }

    public void setIsForceOnline(boolean isForceOnline) {
        this.isForceOnline = isForceOnline;
    }

    public EmvChannelTypeEnum getChannelType() {
        return channelType;
    }

    public void setChannelType(EmvChannelTypeEnum channelType) {
        this.channelType = channelType;
    }

    /** Electronic cash is not offered by this terminal. */
    public boolean isSupportEC() {
        return supportEC;
    }
}
