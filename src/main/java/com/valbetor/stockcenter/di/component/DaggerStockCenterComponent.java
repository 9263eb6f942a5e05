/*
 * Builds the object graph for StockQueryActivity, as a StockQueryInjector created through Builder
 * with a required PageComponent and an optional StockServiceModule. inject sets the activity's
 * immersion bar and then a new StockPresenter. That presenter receives the lifecycle provider and
 * context from the PageComponent, plus a StockService that StockDataProvider produces from the
 * module and a newly built StockServiceImpl. Nothing is cached, so each inject call builds a fresh
 * presenter, service and StockRepository.
 */
package com.valbetor.stockcenter.di.component;

import com.valbetor.baselibrary.component.PageComponent;
import com.valbetor.baselibrary.mvp.BasePresenterMembersInjector;
import com.valbetor.baselibrary.ui.activity.BaseActivityInjector;
import com.valbetor.baselibrary.ui.activity.BaseMvpActivityInjector;
import com.valbetor.stockcenter.repository.StockRepository;
import com.valbetor.stockcenter.module.StockDataProvider;
import com.valbetor.stockcenter.module.StockServiceModule;
import com.valbetor.stockcenter.presenter.StockPresenter;
import com.valbetor.stockcenter.presenter.StockPresenterFactory;
import com.valbetor.stockcenter.presenter.StockPresenterMembersInjector;
import com.valbetor.stockcenter.service.StockService;
import com.valbetor.stockcenter.network.StockApiClientFactory;
import com.valbetor.stockcenter.network.StockApiClientMembersInjector;
import com.valbetor.stockcenter.network.StockServiceImpl;
import com.valbetor.stockcenter.ui.activity.StockQueryActivity;

import dagger.internal.Preconditions;

public final class DaggerStockCenterComponent implements StockQueryInjector {
    /**
     * Queried again on every injection for the bar, lifecycle provider and context; build()
     * guarantees it is non-null.
     */
    private PageComponent baseComponent;

    private StockServiceModule moduleRef;

    private DaggerStockCenterComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Copies the builder's references, so later setter calls on the same builder do not affect
     * this component.
     */
    private void initialize(final Builder builder) {
        this.baseComponent = builder.baseComponent;
        this.moduleRef = builder.module;
    }

    @Override
    public void inject(StockQueryActivity activity) {
        injectStockQueryActivity(activity);
    }

    /**
     * Passes the module and a freshly injected StockServiceImpl to StockDataProvider. It is called
     * once for each presenter built, so no two presenters share a service.
     */
    private StockService stockRepositoryProvider() {
        return StockDataProvider.provideStockData(moduleRef, stockDataSource());
    }

    private StockServiceImpl stockDataSource() {
        return injectStockDataSource(StockApiClientFactory.newStockServiceImpl());
    }

    /**
     * Gives the StockServiceImpl a new StockRepository through StockApiClientMembersInjector
     * before the service reaches StockDataProvider.
     */
    private StockServiceImpl injectStockDataSource(StockServiceImpl instance) {
        StockApiClientMembersInjector.injectApiService(instance, new StockRepository());
        return instance;
    }

    /**
     * The bar is assigned before the presenter is built. A null lifecycle provider or context from
     * the PageComponent therefore throws after the bar is already set.
     */
    private StockQueryActivity injectStockQueryActivity(StockQueryActivity instance) {
        BaseActivityInjector.injectBar(
                instance,
                Preconditions.checkNotNull(
                        baseComponent.getImmersionBar(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseMvpActivityInjector.injectPresenter(instance, stockQueryPresenter());
        return instance;
    }

    private StockPresenter stockQueryPresenter() {
        return injectStockPresenter(StockPresenterFactory.newStockPresenter());
    }

    /**
     * Fills the presenter in order: lifecycle provider, context, stock data. Each checkNotNull
     * throws a NullPointerException with the shown message when the PageComponent returns null,
     * leaving the later fields unset.
     */
    private StockPresenter injectStockPresenter(StockPresenter instance) {
        BasePresenterMembersInjector.injectLifecycleProvider(
                instance,
                Preconditions.checkNotNull(
                        baseComponent.getLifecycleProvider(),
                        "Cannot return null from a non-@Nullable component method"));
        BasePresenterMembersInjector.injectContext(
                instance,
                Preconditions.checkNotNull(
                        baseComponent.getContext(),
                        "Cannot return null from a non-@Nullable component method"));
        StockPresenterMembersInjector.injectStockData(instance, stockRepositoryProvider());
        return instance;
    }

    public static final class Builder {
        private PageComponent baseComponent;

        private StockServiceModule module;

        private Builder() {}

        /**
         * Defaults the module to a new StockServiceModule when it is unset. It throws
         * IllegalStateException if baseComponent(...) was never called, so builder().build() on
         * its own fails.
         */
        public StockQueryInjector build() {
            if (module == null) {
                this.module = new StockServiceModule();
            }
            if (baseComponent == null) {
                throw new IllegalStateException(
                        PageComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerStockCenterComponent(this);
        }

        /**
         * Both setters reject null with a NullPointerException and return the builder for
         * chaining.
         */
        public Builder moduleRef(StockServiceModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder baseComponent(PageComponent baseComponent) {
            this.baseComponent = Preconditions.checkNotNull(baseComponent);
            return this;
        }
    }
}
