/*
 * Enumerates configuration keys: API host, application context and a ready flag.
 */
package com.solsatia.core.app;

public enum ConfigKeys {
    /**
     * 配置接口
     */
    API_HOST,
    APPLICATION_CONTEXT,
    /**
     * SDK配置完成
     */
    CONFIG_READY,
}
