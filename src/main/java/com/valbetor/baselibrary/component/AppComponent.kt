/*
 * Contract for a component that supplies a Context.
 */
package com.valbetor.baselibrary.component

import android.content.Context

interface AppComponent {
    val context: Context
}
