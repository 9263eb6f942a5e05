/*
 * Builds the per-page PageComponent from three inputs collected by its Builder: an ActivityModule,
 * a LifecycleModule and a parent AppComponent. build checks that all three are set, then
 * initialize copies the parent and the lifecycle module and wraps an ImmersionBarFactory in
 * DoubleCheck so one ImmersionBar is created per component. getContext delegates to the parent
 * component, while getLifecycleProvider asks the lifecycle module again on every call with no
 * caching.
 */
package com.valbetor.baselibrary.component;

import android.content.Context;

import com.gyf.barlibrary.ImmersionBar;
import com.valbetor.baselibrary.module.ActivityFactory;
import com.valbetor.baselibrary.module.ActivityModule;
import com.valbetor.baselibrary.module.ImmersionBarFactory;
import com.valbetor.baselibrary.module.LifecycleModule;
import com.valbetor.baselibrary.module.LifecycleProviderFactory;
import com.trello.rxlifecycle.LifecycleProvider;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerActivityComponent implements PageComponent {
    /**
     * Parent component; context requests are forwarded to it.
     */
    private AppComponent appComponent;

    private LifecycleModule lifecycleModule;

    /**
     * Cached provider, so repeated getImmersionBar calls on one component return the same
     * instance.
     */
    private Provider<ImmersionBar> immersionBarProvider;

    private DaggerActivityComponent(Builder builder) {
        initialize(builder);
    }

    private void initialize(final Builder builder) {
        // The activity provider is built but not exposed by any component method
        DoubleCheck.provider(ActivityFactory.create(builder.activityModule));
        this.appComponent = builder.appComponent;
        this.lifecycleModule = builder.lifecycleModule;
        this.immersionBarProvider = DoubleCheck.provider(ImmersionBarFactory.create(builder.activityModule));
    }

    @Override
    public Context getContext() {
        // A null context from the parent is rejected with a NullPointerException carrying this
        // message.
        return Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ImmersionBar getImmersionBar() {
        return immersionBarProvider.get();
    }

    @Override
    public LifecycleProvider<?> getLifecycleProvider(){
        // Calls the module directly each time; a null lifecycle provider from the module throws
        // instead of being returned.
        return LifecycleProviderFactory.provideLifecycleProvider(lifecycleModule);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ActivityModule activityModule;
        private AppComponent appComponent;
        private LifecycleModule lifecycleModule;

        private Builder() {
        }

        /**
         * The checks run in this order, so when several inputs are missing the exception names the
         * activity module first.
         */
        public PageComponent build() {
            if (activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName()
                        + " must be set");
            }
            if (lifecycleModule == null) {
                throw new IllegalStateException(LifecycleModule.class.getCanonicalName()
                        + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName()
                        + " must be set");
            }
            return new DaggerActivityComponent(this);
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder lifecycleModule(LifecycleModule lifecycleModule){
            this.lifecycleModule = Preconditions.checkNotNull(lifecycleModule);
            return this;
        }
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
