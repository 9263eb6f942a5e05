/*
 * Sets the preferentialService field of an AddCouponPresenter. injectMembers passes a new
 * PreferentialServiceImpl without injecting its fields, whereas the preferential component calls
 * injectRepository with a fully injected service.
 */
package com.valbetor.preferentialCenter.di.presenter;

import com.valbetor.preferentialCenter.service.PreferentialService;
import com.valbetor.preferentialCenter.di.data.PreferentialServiceImpl;

import dagger.MembersInjector;

public final class CouponPresenterMembersInjector implements MembersInjector<AddCouponPresenter> {
    @Override
    public void injectMembers(AddCouponPresenter instance) {
        injectRepository(instance, new PreferentialServiceImpl());
    }

    public static void injectRepository(
            AddCouponPresenter instance, PreferentialService repository) {
        instance.preferentialService = repository;
    }
}
