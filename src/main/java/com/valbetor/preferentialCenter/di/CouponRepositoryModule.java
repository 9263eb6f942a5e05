/*
 * Provides a PreferentialService backed by a PreferentialServiceImpl. get() builds a new
 * PreferentialModule and a new PreferentialServiceImpl on each call and passes both to the static
 * provideCouponRepository, which the preferential component also calls directly with its own
 * module.
 */
package com.valbetor.preferentialCenter.di;

import com.valbetor.preferentialCenter.service.PreferentialService;
import com.valbetor.preferentialCenter.di.data.PreferentialServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CouponRepositoryModule implements Factory<PreferentialService> {
    @Override
    public PreferentialService get() {
        return provideCouponRepository(new PreferentialModule(), new PreferentialServiceImpl());
    }

    public static PreferentialService provideCouponRepository(
            PreferentialModule instance, PreferentialServiceImpl couponRepository) {
        // The module's result is not used; the given implementation itself is handed out.
        instance.providePreferentialService(couponRepository);
        // checkNotNull throws a NullPointerException with this message when the implementation
        // passed in is null, so a caller never receives null.
        return Preconditions.checkNotNull(
                couponRepository, "Cannot return null from a non-@Nullable @Provides method");
    }
}
