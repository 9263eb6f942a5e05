/*
 * Dagger component whose bindings come from RetailServiceModule; each inject method fills the
 * given activity's @Inject fields.
 */
package com.valbetor.umepos.component

import com.valbetor.umepos.module.RetailServiceModule
import com.valbetor.umepos.ui.activity.FlashActivity
import com.valbetor.umepos.ui.activity.MainActivity
import dagger.Component

@Component(modules = [RetailServiceModule::class])
interface ActivityInjector {

    fun injectFlashActivity(activity: FlashActivity)
    fun injectMainActivity(activity: MainActivity)
}
