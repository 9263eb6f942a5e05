/*
 * Sets the presenter field of a BasePayMvpActivity. The static injectPresenter stores whatever
 * presenter it is given, null included, and injectMembers routes through that same method.
 */
package com.valbetor.ordercenter.ui.activity;

import com.valbetor.baselibrary.mvp.BasePresenter;

import dagger.MembersInjector;

public final class PayMvpActivityMembersInjector<T extends BasePresenter<?>>
        implements MembersInjector<BasePayMvpActivity<T>> {
    @Override
    public void injectMembers(BasePayMvpActivity<T> instance) {
        injectPresenter(instance, instance.presenter);
    }

    public static <T extends BasePresenter<?>> void injectPresenter(
            BasePayMvpActivity<T> instance, T presenter) {
        instance.presenter = presenter;
    }
}
