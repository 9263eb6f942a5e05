package com.solsatia.k206.utils;

import org.fenvivio.Event;
import org.fenvivio.a_2;

public class ConnectUtils {

    /**
     * K100S counts as K100, so either model returns true.
     */
    public static boolean isK100() {
        Event.ConnectMachine connectMachine = a_2.p().c();
        return connectMachine == Event.ConnectMachine.K100 || connectMachine == Event.ConnectMachine.K100S;
    }

    public static boolean isK200() {
        return a_2.p().c() == Event.ConnectMachine.K200;
    }
}
