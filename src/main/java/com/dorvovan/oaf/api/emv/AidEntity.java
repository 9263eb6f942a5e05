/*
 * Read-only set of EMV parameters for one application, covering selection, terminal action codes,
 * offline limits, random selection, DDOL, online PIN and contactless limits. No constructor or
 * setters appear here, so every field keeps its default, null or zero, unless it is filled by
 * other means.
 */
package com.dorvovan.oaf.api.emv;

/**
 * One application (AID) and its terminal parameters, sent as TLV by EmvHandlerImpl.
 */
public class AidEntity {
    private String aid;
    private int asi;
    private String appVerNum;
    /**
     * Terminal action codes Default, Online and Denial, as hex text.
     */
    private String tacDefault;
    private String tacOnline;
    private String tacDenial;
    private long floorLimit;
    private long threshold;
    /**
     * Random-selection percentages, used with threshold when the amount is under the floor limit.
     */
    private int maxTargetPercent;
    private int targetPercent;
    /**
     * Default DDOL as hex text.
     */
    private String ddol;
    private int onlinePinCap;
    private long transLimit;
    private long contactlessCvmLimit;
    private long contactlessTransLimit;
    private long contactlessFloorLimit;

    public String getAid() {
        return aid;
    }

    public int getAsi() {
        return asi;
    }

    public String getAppVerNum() {
        return appVerNum;
    }

    public String getTacDefault() {
        return tacDefault;
    }

    public String getTacOnline() {
        return tacOnline;
    }

    public String getTacDenial() {
        return tacDenial;
    }

    public long getFloorLimit() {
        return floorLimit;
    }

    public long getThreshold() {
        return threshold;
    }

    public int getMaxTargetPercent() {
        return maxTargetPercent;
    }

    public int getTargetPercent() {
        return targetPercent;
    }

    public String getDDOL() {
        return ddol;
    }

    public int getOnlinePinCap() {
        return onlinePinCap;
    }

    public long getTransLimit() {
        return transLimit;
    }

    public long getContactlessCvmLimit() {
        return contactlessCvmLimit;
    }

    public long getContactlessTransLimit() {
        return contactlessTransLimit;
    }

    public long getContactlessFloorLimit() {
        return contactlessFloorLimit;
    }
}
