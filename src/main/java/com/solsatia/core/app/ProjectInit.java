/*
 * Process-wide configuration map filled in a chain: init stores the context and marks the
 * configuration not ready, withApiHost adds the host, and configure marks it ready.
 */
package com.solsatia.core.app;

import android.content.Context;

import java.util.HashMap;

/**
 * Holds the SDK configuration, keyed by ConfigKeys: init(context).withApiHost(host).configure().
 */
public class ProjectInit {

    private static final HashMap<Object, Object> CONFIGS = new HashMap<>();
    private static final ProjectInit INSTANCE = new ProjectInit();

    private ProjectInit() {
    }

    public static ProjectInit init(Context context) {
        // The application context is stored so that an Activity passed in is not held by the
        // static map.
        CONFIGS.put(ConfigKeys.APPLICATION_CONTEXT, context.getApplicationContext());
        CONFIGS.put(ConfigKeys.CONFIG_READY, false);
        return INSTANCE;
    }

    public ProjectInit withApiHost(String host) {
        CONFIGS.put(ConfigKeys.API_HOST, host);
        return this;
    }

    public void configure() {
        CONFIGS.put(ConfigKeys.CONFIG_READY, true);
    }

    /**
     * Null until init has run.
     */
    public static Context getApplicationContext() {
        return (Context) CONFIGS.get(ConfigKeys.APPLICATION_CONTEXT);
    }
}
