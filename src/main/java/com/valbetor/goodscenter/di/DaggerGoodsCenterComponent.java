/*
 * Wires the goods-center screens to their presenters: each of the ten inject overloads (nine
 * activities and one fragment) hands its screen a presenter built fresh for that call, and every
 * activity also gets the immersion bar taken from the PageComponent. A presenter is made by its
 * factory, then given the lifecycle provider and context from the same PageComponent and a
 * GoodsApi from GoodsProvidesModule. That GoodsApi wraps a new GoodsApiImpl, which itself receives
 * a new GoodsRepository, so nothing is cached and each injection builds its own chain. The Builder
 * must receive a PageComponent before build; the module is optional and defaults to a new
 * GoodsServiceModule.
 */
package com.valbetor.goodscenter.di;

import com.valbetor.baselibrary.base.PresenterMembersInjector;
import com.valbetor.baselibrary.component.PageComponent;
import com.valbetor.baselibrary.mvp.BasePresenterMembersInjector;
import com.valbetor.baselibrary.ui.activity.BaseActivityInjector;
import com.valbetor.baselibrary.ui.activity.BaseMvpActivityInjector;
import com.valbetor.baselibrary.ui.activity.BaseScanActivityInjector;
import com.valbetor.baselibrary.ui.activity.BaseTakePhotoActivityInjector;
import com.valbetor.goodscenter.api2.GoodsApi;
import com.valbetor.goodscenter.api.impl.GoodsApiImpl;
import com.valbetor.goodscenter.api.impl.SettingsFactory;
import com.valbetor.goodscenter.api.impl.SettingsInjector;
import com.valbetor.goodscenter.repository.GoodsRepository;
import com.valbetor.goodscenter.module.GoodsProvidesModule;
import com.valbetor.goodscenter.module.GoodsServiceModule;
import com.valbetor.goodscenter.factories.BrandPresenter;
import com.valbetor.goodscenter.factories.UserFactory;
import com.valbetor.goodscenter.factories.UserInjector;
import com.valbetor.goodscenter.factories.TempleProductPresenter;
import com.valbetor.goodscenter.factories.SessionFactory;
import com.valbetor.goodscenter.factories.SessionInjector;
import com.valbetor.goodscenter.factories.CategoryPresenter;
import com.valbetor.goodscenter.factories.AddressFactory;
import com.valbetor.goodscenter.factories.AddressInjector;
import com.valbetor.goodscenter.factories.ProductEditPresenter;
import com.valbetor.goodscenter.factories.ConfigFactory;
import com.valbetor.goodscenter.factories.ConfigInjector;
import com.valbetor.goodscenter.factories.ProductSelectPresenter;
import com.valbetor.goodscenter.factories.OrderFactory;
import com.valbetor.goodscenter.factories.OrderInjector;
import com.valbetor.goodscenter.factories.ScanPresenter;
import com.valbetor.goodscenter.factories.CouponFactory;
import com.valbetor.goodscenter.factories.CouponInjector;
import com.valbetor.goodscenter.factories.ProductListPresenter;
import com.valbetor.goodscenter.factories.CartFactory;
import com.valbetor.goodscenter.factories.CartInjector;
import com.valbetor.goodscenter.factories.UnitPresenter;
import com.valbetor.goodscenter.factories.PaymentFactory;
import com.valbetor.goodscenter.factories.PaymentInjector;
import com.valbetor.goodscenter.ui.activity.AddProductActivity;
import com.valbetor.goodscenter.ui.activity.AddTempleProductActivity;
import com.valbetor.goodscenter.ui.activity.CartActivity;
import com.valbetor.goodscenter.ui.activity.ChooseCategoryActivity;
import com.valbetor.goodscenter.ui.activity.ChooseProductsActivity;
import com.valbetor.goodscenter.ui.activity.ManageBrandActivity;
import com.valbetor.goodscenter.ui.activity.ManageUnitActivity;
import com.valbetor.goodscenter.ui.activity.ScanProductToCartActivity;
import com.valbetor.goodscenter.ui.activity.StoreProductActivity;
import com.valbetor.goodscenter.ui.fragment.ProductsListFragment;

import dagger.internal.Preconditions;

public final class DaggerGoodsCenterComponent implements ActivityInjector {
    /**
     * Supplies the immersion bar, lifecycle provider and context; it is read at each injection
     * rather than at construction, so a null return from any of these getters only surfaces when a
     * screen is injected.
     */
    private PageComponent appComponent;
    /**
     * Passed to GoodsProvidesModule on every GoodsApi lookup; never null once build has run,
     * because build fills in a default.
     */
    private GoodsServiceModule module;

    /**
     * Entry point for construction; the Builder's constructor is private, so this is the only way
     * to obtain one.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Shared by AddProductActivity and AddTempleProductActivity; each call returns a separate
     * ProductEditPresenter, so the two screens never share state through it.
     */
    private ProductEditPresenter getProductPresenter() {
        return injectAddProductPresenter(ConfigFactory.create());
    }

    private CategoryPresenter getChooseCategoryPresenter() {
        return injectChooseCategoryPresenter(AddressFactory.create());
    }

    private BrandPresenter getManageBrandPresenter() {
        return injectManageBrandPresenter(UserFactory.create());
    }

    private ProductListPresenter getStoreProductPresenter() {
        return injectStoreProductPresenter(CartFactory.create());
    }

    private TempleProductPresenter getCartPresenter() {
        return injectCartPresenter(SessionFactory.create());
    }

    /**
     * Used by both ProductsListFragment and ChooseProductsActivity, again as a new instance per
     * call.
     */
    private ProductSelectPresenter getProductsListPresenter() {
        return injectProductsListPresenter(OrderFactory.create());
    }

    /**
     * Called once per presenter, and each call builds a fresh GoodsApiImpl via getDataSource.
     * Trace for AddProductActivity: ConfigFactory.create, then injectAddProductPresenter, then
     * this method, then SettingsFactory.create, then injectDataSource with a new GoodsRepository,
     * and finally provideGoodsCenter(module, thatImpl).
     */
    private GoodsApi getRepository() {
        return GoodsProvidesModule.provideGoodsCenter(module, getDataSource());
    }

    /**
     * The factory creates the instance and injectDataSource fills its config before it is handed
     * to the provides module.
     */
    private GoodsApiImpl getDataSource() {
        return injectDataSource(SettingsFactory.create());
    }

    private ScanPresenter getScanProductPresenter() {
        return injectScanProductPresenter(CouponFactory.create());
    }

    private UnitPresenter getManageUnitPresenter() {
        return injectManageUnitPresenter(PaymentFactory.create());
    }

    /**
     * Reachable only from Builder.build, so by the time this runs appComponent has been checked
     * non-null and module has been defaulted.
     */
    private DaggerGoodsCenterComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Copies references only and does no validation; the checks live in Builder.build.
     */
    private void initialize(final Builder builder) {
        this.appComponent = builder.appComponent;
        this.module = builder.module;
    }

    /**
     * The parameter is a fragment despite its name; this overload is the only one that sets no
     * bar.
     */
    @Override
    public void inject(ProductsListFragment activity) {
        injectProductsListFragment(activity);
    }

    @Override
    public void inject(CartActivity activity) {
        injectCartActivity(activity);
    }

    @Override
    public void inject(ChooseCategoryActivity activity) {
        injectChooseCategoryActivity(activity);
    }

    @Override
    public void inject(ManageBrandActivity activity) {
        injectManageBrandActivity(activity);
    }

    @Override
    public void inject(ChooseProductsActivity activity) {
        injectChooseProductsActivity(activity);
    }

    @Override
    public void inject(ManageUnitActivity activity) {
        injectManageUnitActivity(activity);
    }

    @Override
    public void inject(AddProductActivity activity) {
        injectAddProductActivity(activity);
    }

    @Override
    public void inject(StoreProductActivity activity) {
        injectStoreProductActivity(activity);
    }

    @Override
    public void inject(AddTempleProductActivity activity) {
        injectAddTempleProductActivity(activity);
    }

    @Override
    public void inject(ScanProductToCartActivity activity) {
        injectScanProductToCartActivity(activity);
    }

    /**
     * Only the presenter is set here, through PresenterMembersInjector rather than the activity
     * injectors.
     */
    private ProductsListFragment injectProductsListFragment(ProductsListFragment instance) {
        PresenterMembersInjector.injectPresenter(instance, getProductsListPresenter());
        return instance;
    }

    private CartActivity injectCartActivity(CartActivity instance) {
        // checkNotNull throws a NullPointerException carrying this message if the PageComponent
        // returns null for the bar; the bar is set before the presenter, so a failure here leaves
        // the presenter unset.
        BaseActivityInjector.injectBar(instance, Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
        BaseMvpActivityInjector.injectPresenter(instance, getCartPresenter());
        return instance;
    }

    private ChooseCategoryActivity injectChooseCategoryActivity(ChooseCategoryActivity instance) {
        BaseActivityInjector.injectBar(instance, Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
        BaseMvpActivityInjector.injectPresenter(instance, getChooseCategoryPresenter());
        return instance;
    }

    private ManageBrandActivity injectManageBrandActivity(ManageBrandActivity instance) {
        BaseActivityInjector.injectBar(instance, Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
        BaseMvpActivityInjector.injectPresenter(instance, getManageBrandPresenter());
        return instance;
    }

    private ChooseProductsActivity injectChooseProductsActivity(ChooseProductsActivity instance) {
        BaseActivityInjector.injectBar(instance, Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
        // Receives a ProductSelectPresenter, the same type the fragment gets, but a separate
        // instance.
        BaseMvpActivityInjector.injectPresenter(instance, getProductsListPresenter());
        return instance;
    }

    private ManageUnitActivity injectManageUnitActivity(ManageUnitActivity instance) {
        BaseActivityInjector.injectBar(instance, Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
        BaseMvpActivityInjector.injectPresenter(instance, getManageUnitPresenter());
        return instance;
    }

    private AddProductActivity injectAddProductActivity(AddProductActivity instance) {
        BaseActivityInjector.injectBar(instance, Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
        // The presenter goes through BaseTakePhotoActivityInjector, whereas
        // AddTempleProductActivity gets the same presenter type through BaseMvpActivityInjector;
        // the injector used must match the field's declaring base class.
        BaseTakePhotoActivityInjector.injectPresenter(instance, getProductPresenter());
        return instance;
    }

    private StoreProductActivity injectStoreProductActivity(StoreProductActivity instance) {
        BaseActivityInjector.injectBar(instance, Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
        BaseMvpActivityInjector.injectPresenter(instance, getStoreProductPresenter());
        return instance;
    }

    private AddTempleProductActivity injectAddTempleProductActivity(AddTempleProductActivity instance) {
        BaseActivityInjector.injectBar(instance, Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
        // Same ProductEditPresenter type as AddProductActivity, built by its own
        // getProductPresenter call.
        BaseMvpActivityInjector.injectPresenter(instance, getProductPresenter());
        return instance;
    }

    private ScanProductToCartActivity injectScanProductToCartActivity(ScanProductToCartActivity instance) {
        BaseActivityInjector.injectBar(instance, Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
        // BaseScanActivityInjector sets the presenter field declared on the scan base class.
        BaseScanActivityInjector.injectPresenter(instance, getScanProductPresenter());
        return instance;
    }

    /**
     * Each GoodsApiImpl gets its own new GoodsRepository, so repositories are not shared between
     * presenters.
     */
    private GoodsApiImpl injectDataSource(GoodsApiImpl instance) {
        SettingsInjector.injectConfig(instance, new GoodsRepository());
        return instance;
    }

    /**
     * All presenter builders follow the same three steps: lifecycle provider, then context, both
     * checked non-null, then a GoodsApi from getRepository. Only the last step's injector class
     * differs per presenter type.
     */
    private ProductEditPresenter injectAddProductPresenter(ProductEditPresenter instance) {
        BasePresenterMembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
        BasePresenterMembersInjector.injectContext(instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
        // Triggers the whole getRepository chain, so a new GoodsApiImpl and GoodsRepository are
        // created here for this presenter alone.
        ConfigInjector.injectSettings(instance, getRepository());
        return instance;
    }

    /**
     * Despite the name, this returns a CategoryPresenter that was created by AddressFactory, and
     * the GoodsApi is set through AddressInjector.
     */
    private CategoryPresenter injectChooseCategoryPresenter(CategoryPresenter instance) {
        BasePresenterMembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
        BasePresenterMembersInjector.injectContext(instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
        AddressInjector.injectSettings(instance, getRepository());
        return instance;
    }

    private BrandPresenter injectManageBrandPresenter(BrandPresenter instance) {
        BasePresenterMembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
        BasePresenterMembersInjector.injectContext(instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
        UserInjector.injectSettings(instance, getRepository());
        return instance;
    }

    private ProductListPresenter injectStoreProductPresenter(ProductListPresenter instance) {
        BasePresenterMembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
        BasePresenterMembersInjector.injectContext(instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
        CartInjector.injectSettings(instance, getRepository());
        return instance;
    }

    /**
     * Returns a TempleProductPresenter created by SessionFactory; it is what CartActivity
     * receives.
     */
    private TempleProductPresenter injectCartPresenter(TempleProductPresenter instance) {
        BasePresenterMembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
        BasePresenterMembersInjector.injectContext(instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
        SessionInjector.injectSettings(instance, getRepository());
        return instance;
    }

    private ProductSelectPresenter injectProductsListPresenter(ProductSelectPresenter instance) {
        BasePresenterMembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
        BasePresenterMembersInjector.injectContext(instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
        OrderInjector.injectSettings(instance, getRepository());
        return instance;
    }

    /**
     * Built from CouponFactory and filled through CouponInjector; ScanProductToCartActivity is its
     * only consumer.
     */
    private ScanPresenter injectScanProductPresenter(ScanPresenter instance) {
        BasePresenterMembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
        BasePresenterMembersInjector.injectContext(instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
        CouponInjector.injectSettings(instance, getRepository());
        return instance;
    }

    /**
     * Built from PaymentFactory and filled through PaymentInjector; ManageUnitActivity is its only
     * consumer.
     */
    private UnitPresenter injectManageUnitPresenter(UnitPresenter instance) {
        BasePresenterMembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
        BasePresenterMembersInjector.injectContext(instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
        PaymentInjector.injectSettings(instance, getRepository());
        return instance;
    }

    /**
     * Collects the two inputs; setters may be called in any order and more than once, with the
     * last value winning.
     */
    public static final class Builder {
        private GoodsServiceModule module;
        private PageComponent appComponent;

        private Builder() {
        }

        /**
         * The module default is applied before the appComponent check, so a failed build still
         * leaves this Builder holding a module.
         */
        public ActivityInjector build() {
            if (module == null) {
                this.module = new GoodsServiceModule();
            }
            // The PageComponent has no default because the bar, lifecycle provider and context all
            // come from it; leaving it unset fails here with an IllegalStateException naming
            // PageComponent.
            if (appComponent == null) {
                throw new IllegalStateException(PageComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerGoodsCenterComponent(this);
        }

        /**
         * Passing null throws a NullPointerException at once instead of falling back to the
         * default in build.
         */
        public Builder setModule(GoodsServiceModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Required before build; null is rejected immediately by checkNotNull.
         */
        public Builder setAppComponent(PageComponent component) {
            this.appComponent = Preconditions.checkNotNull(component);
            return this;
        }
    }
}
