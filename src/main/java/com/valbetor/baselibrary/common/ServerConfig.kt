/*
 * Holds process-wide request settings; BaseApplication.initNetwork assigns both URLs.
 */
package com.valbetor.baselibrary.common

class ServerConfig {
    companion object {

        var token: String = ""
        var apiBaseUrl: String = ""
        var websocketUrl: String = ""

    }
}
