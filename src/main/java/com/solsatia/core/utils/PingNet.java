/*
 * Checks whether a host answers through InetAddress.isReachable and returns the same entity it was
 * given. Each try appends one line to the entity's result buffer. The first success sets pingTime
 * and ends the loop, and a pingCount of zero or less makes no try at all.
 */
package com.solsatia.core.utils;

import java.net.InetAddress;

public class PingNet {

    /**
     * Tries the host up to pingCount times and records the first round trip that succeeds.
     */
    public static PingNetEntity ping(PingNetEntity entity) {
        for (int i = 0; i < entity.getPingCount(); i++) {
            try {
                long start = System.currentTimeMillis();
                // The timeout is held in seconds and is converted to milliseconds here, so a
                // timeOut of 3 waits up to 3000 ms per try.
                if (InetAddress.getByName(entity.getIp()).isReachable(entity.getTimeOut() * 1000)) {
                    long time = System.currentTimeMillis() - start;
                    entity.setPingTime(String.valueOf(time));
                    entity.getResultBuffer().append(entity.getIp()).append(" time=").append(time).append("ms\n");
                    break;
                }
                entity.getResultBuffer().append(entity.getIp()).append(" no answer\n");
            } catch (Exception e) {
                entity.getResultBuffer().append(e.getMessage()).append('\n');
            }
        }
        return entity;
    }
}
