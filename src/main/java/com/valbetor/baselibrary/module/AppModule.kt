/*
 * Holds the application and exposes it only as a plain Context.
 */
package com.valbetor.baselibrary.module

import android.content.Context
import com.valbetor.baselibrary.common.BaseApplication

class AppModule(private val context: BaseApplication) {

    val applicationContext: Context
        get() {
            return context
        }
}
