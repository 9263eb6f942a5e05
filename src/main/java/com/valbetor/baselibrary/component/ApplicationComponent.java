/*
 * Supplies the application Context through AppComponent. The Builder requires an AppModule, and
 * build passes it to initialize, which wraps a ContextFactory in DoubleCheck so the module's
 * context is fetched once and then cached for every getContext call.
 */
package com.valbetor.baselibrary.component;

import android.content.Context;

import com.valbetor.baselibrary.module.AppModule;
import com.valbetor.baselibrary.module.ContextFactory;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class ApplicationComponent implements AppComponent {
    private Provider<Context> contextProvider;

    private ApplicationComponent(Builder builder) {
        initialize(builder);
    }

    private void initialize(final Builder builder) {
        this.contextProvider = DoubleCheck.provider(ContextFactory.create(builder.contextModule));
    }

    @Override
    public Context getContext() {
        return contextProvider.get();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppModule contextModule;

        private Builder() {
        }

        /**
         * Fails fast with IllegalStateException when contextModule was never set, so a component
         * can't exist without its context source.
         */
        public AppComponent build() {
            if (contextModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName()
                        + " must be set");
            }
            return new ApplicationComponent(this);
        }

        public Builder contextModule(AppModule contextModule) {
            // A null module is rejected here rather than at build time.
            this.contextModule = Preconditions.checkNotNull(contextModule);
            return this;
        }
    }
}
