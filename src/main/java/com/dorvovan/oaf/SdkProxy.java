package com.dorvovan.oaf;

import com.dorvovan.oaf.api.CommunicationImpl;
import com.dorvovan.oaf.api.communication.Communication;

/**
 * Hands out the one Communication object of the process, created on first use.
 */
public class SdkProxy {

    private static Communication communication;

    public static synchronized Communication getCommunication() {
        if (communication == null) {
            communication = new CommunicationImpl();
        }
        return communication;
    }
}
