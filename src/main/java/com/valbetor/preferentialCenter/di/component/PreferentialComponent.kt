/*
 * Singleton-scoped Dagger component built from PreferentialModule, whose inject methods fill the
 * @Inject members of the four listed screens.
 */
package com.valbetor.preferentialCenter.di.component

import com.valbetor.preferentialCenter.coupon.ui.CouponListFragment
import com.valbetor.preferentialCenter.di.PreferentialModule
import com.valbetor.preferentialCenter.ui.activity.AddCouponActivity
import com.valbetor.preferentialCenter.ui.activity.CouponDetailActivity
import com.valbetor.preferentialCenter.ui.activity.ManageCouponActivity
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [(PreferentialModule::class)])
interface PreferentialComponent {

    /**
     * Dagger picks an overload by its static parameter type, so each new screen needs its own
     * method.
     */
    fun inject(activity: ManageCouponActivity)
    fun inject(fragment: CouponListFragment)
    fun inject(activity: AddCouponActivity)
    fun inject(activity: CouponDetailActivity)
}
