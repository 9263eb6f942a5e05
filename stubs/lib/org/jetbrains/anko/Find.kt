// Stand-in for Anko commons 0.10.x (org.jetbrains.anko, not served by the registry): only the members this app calls.
package org.jetbrains.anko

import android.app.Activity
import android.app.Dialog
import android.view.View

inline fun <reified T : View> Activity.find(id: Int): T = findViewById<View>(id) as T

inline fun <reified T : View> Dialog.find(id: Int): T = findViewById<View>(id) as T
