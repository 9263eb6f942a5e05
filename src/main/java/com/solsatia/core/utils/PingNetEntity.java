package com.solsatia.core.utils;

/**
 * A reachability check of ip and its result; pingTime is the round trip in ms, null if the host
 * did not answer.
 */
public class PingNetEntity {
    private String ip;
    private int pingCount;
    private int timeOut;
    private StringBuffer resultBuffer;
    private String pingTime;

    public PingNetEntity(String ip, int pingCount, int timeOut, StringBuffer resultBuffer) {
        this.ip = ip;
        this.pingCount = pingCount;
        this.timeOut = timeOut;
        this.resultBuffer = resultBuffer;
    }

    public String getIp() {
        return ip;
    }

    public int getPingCount() {
        return pingCount;
    }

    /**
     * Seconds allowed for each try.
     */
    public int getTimeOut() {
        return timeOut;
    }

    public StringBuffer getResultBuffer() {
        return resultBuffer;
    }

    public String getPingTime() {
        return pingTime;
    }

    public void setPingTime(String pingTime) {
        this.pingTime = pingTime;
    }
}
