/*
 * Supplies the ImmersionBar held by an ActivityModule, passing the call from get through
 * provideImmersionBar to proxyProvideImmersionBar.
 */
package com.valbetor.baselibrary.module;

import com.gyf.barlibrary.ImmersionBar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImmersionBarFactory implements Factory<ImmersionBar> {
    private final ActivityModule module;

    public ImmersionBarFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public ImmersionBar get() {
        return provideImmersionBar(module);
    }

    public static ImmersionBarFactory create(ActivityModule module) {
        return new ImmersionBarFactory(module);
    }

    public static ImmersionBar provideImmersionBar(ActivityModule instance) {
        return proxyProvideImmersionBar(instance);
    }

    public static ImmersionBar proxyProvideImmersionBar(ActivityModule instance) {
        // Each call asks the module anew; DaggerActivityComponent wraps this factory in
        // DoubleCheck so one bar is used per component, and a null bar throws
        // NullPointerException.
        return Preconditions.checkNotNull(instance.getImmersionBar(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
