package com.dorvovan.oaf.mpos;

/**
 * Events passed inside the SDK while a firmware update waits for the terminal to restart.
 */
public class InnerEvent {

    /**
     * The restarted terminal still needs an update; the waiting update is cancelled.
     */
    public static class NeedUpdateEvent {
    }

    /**
     * The restarted terminal has no application yet; the waiting update goes on with the next file.
     */
    public static class NoAppEvent {
    }
}
