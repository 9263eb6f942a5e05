/*
 * Per-screen contract that supplies a nullable Context, a lifecycle provider and a status bar
 * helper.
 */
package com.valbetor.baselibrary.component

import android.content.Context
import com.gyf.barlibrary.ImmersionBar
import com.trello.rxlifecycle.LifecycleProvider

interface PageComponent {

    val context: Context?

    val lifecycleProvider: LifecycleProvider<*>

    val immersionBar: ImmersionBar

}
