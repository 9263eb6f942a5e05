/*
 * Builds the object graph for four coupon screens, as a PreferentialComponent created through
 * Builder with a required PageComponent and an optional PreferentialModule. Each inject call fills
 * its target from scratch. Activities get the immersion bar and then a presenter, and the fragment
 * gets only a presenter. Every presenter receives the lifecycle provider and context from the
 * PageComponent, plus a PreferentialService. Nothing is cached, so each presenter gets its own
 * PreferentialServiceImpl and CouponRepository, and two inject calls on the same target produce
 * two unrelated graphs.
 */
package com.valbetor.preferentialCenter.di.component;

import com.valbetor.baselibrary.base.PresenterMembersInjector;
import com.valbetor.baselibrary.component.PageComponent;
import com.valbetor.baselibrary.mvp.BasePresenterMembersInjector;
import com.valbetor.baselibrary.ui.activity.BaseActivityInjector;
import com.valbetor.baselibrary.ui.activity.BaseMvpActivityInjector;
import com.valbetor.preferentialCenter.repository.CouponRepository;
import com.valbetor.preferentialCenter.di.CouponRepositoryModule;
import com.valbetor.preferentialCenter.di.PreferentialModule;
import com.valbetor.preferentialCenter.di.presenter.AddCouponPresenter;
import com.valbetor.preferentialCenter.di.presenter.CouponDetailPresenter;
import com.valbetor.preferentialCenter.di.presenter.CouponDetailPresenterFactory;
import com.valbetor.preferentialCenter.di.presenter.CouponDetailPresenterMembersInjector;
import com.valbetor.preferentialCenter.di.presenter.CouponListPresenterFactory;
import com.valbetor.preferentialCenter.di.presenter.CouponListPresenterMembersInjector;
import com.valbetor.preferentialCenter.di.presenter.CouponManagePresenterFactory;
import com.valbetor.preferentialCenter.di.presenter.CouponManagePresenterMembersInjector;
import com.valbetor.preferentialCenter.di.presenter.CouponPresenterFactory;
import com.valbetor.preferentialCenter.di.presenter.CouponPresenterMembersInjector;
import com.valbetor.preferentialCenter.di.presenter.ManageCouponPresenter;
import com.valbetor.preferentialCenter.di.presenter.PreferentialPresenter;
import com.valbetor.preferentialCenter.service.PreferentialService;
import com.valbetor.preferentialCenter.di.data.CouponDataSourceFactory;
import com.valbetor.preferentialCenter.di.data.CouponDataSourceMembersInjector;
import com.valbetor.preferentialCenter.di.data.PreferentialServiceImpl;
import com.valbetor.preferentialCenter.ui.activity.AddCouponActivity;
import com.valbetor.preferentialCenter.ui.activity.CouponDetailActivity;
import com.valbetor.preferentialCenter.ui.activity.ManageCouponActivity;
import com.valbetor.preferentialCenter.coupon.ui.CouponListFragment;

import dagger.internal.Preconditions;

public final class DaggerPreferentialCenterComponent implements PreferentialComponent {
    /**
     * Source of the immersion bar, lifecycle provider and context; its getters are called again on
     * every injection and their results are never stored here.
     */
    private PageComponent baseComponent;

    /**
     * Module handed to every provideCouponRepository call; build() guarantees it is non-null.
     */
    private PreferentialModule moduleRef;

    /**
     * Private, so instances only come from Builder.build(), after its null checks have passed.
     */
    private DaggerPreferentialCenterComponent(Builder builder) {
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

    /**
     * Each inject overload delegates to a private helper that returns the instance it was given;
     * the return value is ignored here.
     */
    @Override
    public void inject(CouponDetailActivity couponDetailActivity) {
        injectCouponDetailActivity(couponDetailActivity);
    }

    @Override
    public void inject(CouponListFragment couponListFragment) {
        injectCouponListFragment(couponListFragment);
    }

    @Override
    public void inject(AddCouponActivity activity) {
        injectAddCouponActivity(activity);
    }

    @Override
    public void inject(ManageCouponActivity activity) {
        injectManageCouponActivity(activity);
    }

    /**
     * Builds a new PreferentialServiceImpl with its own CouponRepository on every call and passes
     * it through the module. All four presenter helpers call this, so no two presenters share a
     * service.
     */
    private PreferentialService couponRepositoryProvider() {
        return CouponRepositoryModule.provideCouponRepository(moduleRef, couponDataSource());
    }

    private PreferentialServiceImpl couponDataSource() {
        return injectCouponDataSource(CouponDataSourceFactory.create());
    }

    /**
     * Assigns a new CouponRepository to the implementation's preferentialRepository field before
     * the service is handed to any presenter.
     */
    private PreferentialServiceImpl injectCouponDataSource(PreferentialServiceImpl instance) {
        CouponDataSourceMembersInjector.injectPreferentialRepository(
                instance, new CouponRepository());
        return instance;
    }

    /**
     * The bar is assigned before the presenter is built. If the PageComponent then returns null
     * for the lifecycle provider or context, the NullPointerException leaves the activity with a
     * bar but no presenter.
     */
    private CouponDetailActivity injectCouponDetailActivity(CouponDetailActivity instance) {
        // checkNotNull throws a NullPointerException with this message when the PageComponent
        // yields no immersion bar; nothing has been assigned to the activity at that point.
        BaseActivityInjector.injectBar(
                instance,
                Preconditions.checkNotNull(
                        baseComponent.getImmersionBar(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseMvpActivityInjector.injectPresenter(instance, couponListPresenter());
        return instance;
    }

    /**
     * CouponListPresenterFactory.create returns a new CouponDetailPresenter, and that is the
     * presenter type the CouponDetailActivity receives once it is filled below.
     */
    private CouponDetailPresenter couponListPresenter() {
        return injectCouponDetailPresenter(CouponListPresenterFactory.create());
    }

    /**
     * Fills the presenter in a fixed order: lifecycle provider, context, then service. A null from
     * the PageComponent throws at that step, leaving the later fields unset.
     */
    private CouponDetailPresenter injectCouponDetailPresenter(CouponDetailPresenter instance) {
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
        CouponListPresenterMembersInjector.injectRepository(instance, couponRepositoryProvider());
        return instance;
    }

    /**
     * The fragment gets no immersion bar. Only its presenter is set, through
     * PresenterMembersInjector rather than the activity injector.
     */
    private CouponListFragment injectCouponListFragment(CouponListFragment instance) {
        PresenterMembersInjector.injectPresenter(instance, couponDetailPresenter());
        return instance;
    }

    /**
     * CouponDetailPresenterFactory.create returns a new ManageCouponPresenter, which is the
     * presenter type the CouponListFragment receives.
     */
    private ManageCouponPresenter couponDetailPresenter() {
        return injectManageCouponPresenter(CouponDetailPresenterFactory.create());
    }

    private ManageCouponPresenter injectManageCouponPresenter(ManageCouponPresenter instance) {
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
        CouponDetailPresenterMembersInjector.injectRepository(
                instance, couponRepositoryProvider());
        return instance;
    }

    /**
     * Same order as the other activities: the immersion bar first, then an AddCouponPresenter
     * built by couponPresenter().
     */
    private AddCouponActivity injectAddCouponActivity(AddCouponActivity instance) {
        BaseActivityInjector.injectBar(
                instance,
                Preconditions.checkNotNull(
                        baseComponent.getImmersionBar(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseMvpActivityInjector.injectPresenter(instance, couponPresenter());
        return instance;
    }

    private AddCouponPresenter couponPresenter() {
        return injectAddCouponPresenter(CouponPresenterFactory.create());
    }

    private AddCouponPresenter injectAddCouponPresenter(AddCouponPresenter instance) {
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
        CouponPresenterMembersInjector.injectRepository(instance, couponRepositoryProvider());
        return instance;
    }

    /**
     * Same order as the other activities: the immersion bar first, then a PreferentialPresenter
     * built by couponManagePresenter().
     */
    private ManageCouponActivity injectManageCouponActivity(ManageCouponActivity instance) {
        BaseActivityInjector.injectBar(
                instance,
                Preconditions.checkNotNull(
                        baseComponent.getImmersionBar(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseMvpActivityInjector.injectPresenter(instance, couponManagePresenter());
        return instance;
    }

    private PreferentialPresenter couponManagePresenter() {
        return injectPreferentialPresenter(CouponManagePresenterFactory.create());
    }

    private PreferentialPresenter injectPreferentialPresenter(PreferentialPresenter instance) {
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
        CouponManagePresenterMembersInjector.injectRepository(
                instance, couponRepositoryProvider());
        return instance;
    }

    /**
     * Collects the component's inputs. The setters reject null at once with a
     * NullPointerException, so a missing input can only come from never calling a setter.
     */
    public static final class Builder {
        private PageComponent baseComponent;

        private PreferentialModule module;

        private Builder() {}

        /**
         * A missing module is replaced by a new PreferentialModule, but a missing PageComponent
         * throws IllegalStateException naming that class. For example, builder().build() fails,
         * while builder().baseComponent(pc).build() succeeds with a default module.
         */
        public PreferentialComponent build() {
            if (module == null) {
                this.module = new PreferentialModule();
            }
            if (baseComponent == null) {
                throw new IllegalStateException(
                        PageComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerPreferentialCenterComponent(this);
        }

        public Builder moduleRef(PreferentialModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder baseComponent(PageComponent baseComponent) {
            this.baseComponent = Preconditions.checkNotNull(baseComponent);
            return this;
        }
    }
}
