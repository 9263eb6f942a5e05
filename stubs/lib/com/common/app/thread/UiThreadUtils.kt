// Stand-in for com.common.app.thread.UiThreadUtils (not served by the registry): only the members
// this app calls.
package com.common.app.thread

import android.os.Handler
import android.os.Looper

object UiThreadUtils {

    private val handler = Handler(Looper.getMainLooper())

    /** Runs the block now when already on the main thread, otherwise posts it there. */
    fun doOnUiThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            handler.post(block)
        }
    }
}
