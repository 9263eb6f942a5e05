/*
 * Sets the preferentialRepository field of a PreferentialServiceImpl. The static
 * injectPreferentialRepository does the assignment. injectMembers calls it with a new
 * CouponRepository each time, and the preferential component calls it directly.
 */
package com.valbetor.preferentialCenter.di.data;

import com.valbetor.preferentialCenter.repository.CouponRepository;

import dagger.MembersInjector;

public final class CouponDataSourceMembersInjector
        implements MembersInjector<PreferentialServiceImpl> {
    @Override
    public void injectMembers(PreferentialServiceImpl instance) {
        injectPreferentialRepository(instance, new CouponRepository());
    }

    public static void injectPreferentialRepository(
            PreferentialServiceImpl instance, CouponRepository couponRepository) {
        instance.preferentialRepository = couponRepository;
    }
}
