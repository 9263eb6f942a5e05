/*
 * Swallows every Back or Home key event on any dialog it is attached to, letting other keys
 * through.
 */
package com.valbetor.ordercenter.ui.activity

import android.content.DialogInterface
import android.view.KeyEvent

object BlockBackHomeKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME
    }
}
