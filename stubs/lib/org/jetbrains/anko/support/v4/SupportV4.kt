// Stand-in for Anko support-v4 commons 0.10.x (org.jetbrains.anko.support.v4, not served by the registry), on androidx Fragment: only the members this app calls.
package org.jetbrains.anko.support.v4

import android.app.Activity
import android.widget.Toast
import androidx.fragment.app.Fragment
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) {
    startActivity(AnkoInternals.createIntent(requireActivity(), T::class.java, params))
}

inline fun <reified T : Activity> Fragment.startActivityForResult(requestCode: Int, vararg params: Pair<String, Any?>) {
    startActivityForResult(AnkoInternals.createIntent(requireActivity(), T::class.java, params), requestCode)
}

fun Fragment.toast(message: CharSequence): Toast = Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).apply { show() }
