/*
 * Static checks of which reader model the shared ConnectionState singleton currently records,
 * compared against Event.ConnectMachine constants.
 */
package com.solsatia.k206.utils;

import org.fenvivio.Event;
import org.fenvivio.ConnectionState;

public class ConnectUtils {

    /**
     * True for either the K100 or K100S variant; false for any other recorded model or none.
     */
    public static boolean isK100() {
        Event.ConnectMachine connectMachine = ConnectionState.getInstance().getConnectMachine();
        return connectMachine == Event.ConnectMachine.K100 || connectMachine == Event.ConnectMachine.K100S;
    }

    public static boolean isK200() {
        return ConnectionState.getInstance().getConnectMachine() == Event.ConnectMachine.K200;
    }
}
