/*
 * Dagger subcomponent that performs members injection for the goods screens: each inject overload
 * fills the @Inject fields of the instance passed in, and there is one overload for each screen
 * type listed.
 */
package com.valbetor.goodscenter.di

import com.valbetor.goodscenter.ui.activity.AddProductActivity
import com.valbetor.goodscenter.ui.activity.AddTempleProductActivity
import com.valbetor.goodscenter.ui.activity.CartActivity
import com.valbetor.goodscenter.ui.activity.ChooseCategoryActivity
import com.valbetor.goodscenter.ui.activity.ChooseProductsActivity
import com.valbetor.goodscenter.ui.activity.ManageBrandActivity
import com.valbetor.goodscenter.ui.activity.ManageUnitActivity
import com.valbetor.goodscenter.ui.activity.ScanProductToCartActivity
import com.valbetor.goodscenter.ui.activity.StoreProductActivity
import com.valbetor.goodscenter.ui.fragment.ProductsListFragment
import dagger.Subcomponent

/**
 * Injects the goods center's activities and fragments
 */
@Subcomponent
interface ActivityInjector {

    /**
     * Dagger picks the fields to fill from the declared parameter type, so a subclass passed here
     * gets only that type's fields. The call must come before any injected lateinit field is read.
     */
    fun inject(activity: ManageBrandActivity)

    fun inject(activity: ManageUnitActivity)

    fun inject(activity: AddProductActivity)

    fun inject(activity: AddTempleProductActivity)

    fun inject(activity: StoreProductActivity)

    fun inject(activity: CartActivity)

    fun inject(activity: ChooseProductsActivity)

    fun inject(activity: ChooseCategoryActivity)

    fun inject(activity: ScanProductToCartActivity)

    fun inject(fragment: ProductsListFragment)

}
