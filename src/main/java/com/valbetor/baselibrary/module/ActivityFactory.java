/*
 * Supplies the Activity held by an ActivityModule: get passes through provideActivity to
 * proxyProvideActivity, which checks the module's getActivity result for null.
 */
package com.valbetor.baselibrary.module;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory implements Factory<Activity> {
    private final ActivityModule module;

    public ActivityFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public Activity get() {
        return provideActivity(module);
    }

    public static ActivityFactory create(ActivityModule module) {
        return new ActivityFactory(module);
    }

    public static Activity provideActivity(ActivityModule instance) {
        return proxyProvideActivity(instance);
    }

    public static Activity proxyProvideActivity(ActivityModule instance) {
        // Nothing is cached here; each get asks the module again, and a null activity throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(instance.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
