/*
 * Supplies the application Context of an AppModule: get passes through provideContext to
 * proxyProvideContext, which reads getApplicationContext from the module.
 */
package com.valbetor.baselibrary.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
    private final AppModule module;

    public ContextFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return provideContext(module);
    }

    public static ContextFactory create(AppModule module) {
        return new ContextFactory(module);
    }

    public static Context provideContext(AppModule instance) {
        return proxyProvideContext(instance);
    }

    public static Context proxyProvideContext(AppModule instance) {
        // Asks the module on every call with no caching here; ApplicationComponent wraps this
        // factory to cache the result, and a null context throws NullPointerException.
        return Preconditions.checkNotNull(instance.getApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
