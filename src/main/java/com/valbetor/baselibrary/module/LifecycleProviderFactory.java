/*
 * Supplies the LifecycleProvider of a LifecycleModule; DaggerActivityComponent calls the static
 * provideLifecycleProvider directly rather than going through a factory instance.
 */
package com.valbetor.baselibrary.module;

import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LifecycleProviderFactory implements Factory<LifecycleProvider<?>> {
    private final LifecycleModule module;

    public LifecycleProviderFactory(LifecycleModule module) {
        this.module = module;
    }

    @Override
    public LifecycleProvider<?> get() {
        return provideLifecycleProvider(module);
    }

    public static LifecycleProvider<?> provideLifecycleProvider(LifecycleModule instance) {
        // A null provider from the module throws NullPointerException with this message instead of
        // being returned.
        return Preconditions.checkNotNull(instance.getLifecycleProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
