/*
 * Wires activities to their presenters by hand. The Builder collects a RetailServiceModule, which
 * is defaulted when absent, and a required PageComponent; each inject call then fills the
 * activity's bar and presenter. Every presenter request builds a fresh presenter and gives it the
 * lifecycle provider and context from the PageComponent. It then adds a RetailService made from a
 * new RetailServiceImpl that holds a new RetailRepository. Nothing is cached, so two injections
 * never share a presenter, service or repository. Values taken from the PageComponent are
 * null-checked, and a missing one causes NullPointerException.
 */
package com.valbetor.umepos.component;

import com.valbetor.baselibrary.component.PageComponent;
import com.valbetor.baselibrary.mvp.BasePresenterMembersInjector;
import com.valbetor.baselibrary.ui.activity.BaseActivityInjector;
import com.valbetor.baselibrary.ui.activity.BaseMvpActivityInjector;
import com.valbetor.umepos.service.RetailService;
import com.valbetor.umepos.network.ApiClientFactory;
import com.valbetor.umepos.network.ApiClientMembersInjector;
import com.valbetor.umepos.network.RetailServiceImpl;
import com.valbetor.umepos.module.AppDataProvider;
import com.valbetor.umepos.module.RetailServiceModule;
import com.valbetor.umepos.repository.RetailRepository;
import com.valbetor.umepos.presenter.AppUpdatePresenter;
import com.valbetor.umepos.presenter.FlashPresenterFactory;
import com.valbetor.umepos.presenter.FlashPresenterMembersInjector;
import com.valbetor.umepos.presenter.MainPresenterFactory;
import com.valbetor.umepos.presenter.MainPresenterMembersInjector;
import com.valbetor.umepos.presenter.SettingsPresenter;
import com.valbetor.umepos.ui.activity.FlashActivity;
import com.valbetor.umepos.ui.activity.MainActivity;

import dagger.internal.Preconditions;

public final class AppComponent implements ActivityInjector {
  /**
   * Module that the retail service passes through on every getRetailService call; it is set once
   * from the Builder.
   */
  private RetailServiceModule appModule;

  /**
   * Source of the bar, lifecycle provider and context; the Builder guarantees it is non-null.
   */
  private PageComponent baseComponent;

  private AppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  private RetailService getRetailService() {
    // Builds a new implementation on each call, so each presenter gets its own service instance.
    return AppDataProvider.provideAppData(appModule, getRetailServiceImpl());
  }

  private RetailServiceImpl getRetailServiceImpl() {
    RetailServiceImpl apiClient = ApiClientFactory.newRetailServiceImpl();
    // Sets the repository field before the instance is returned, so callers never receive one
    // without it.
    injectRetailServiceImpl(apiClient);
    return apiClient;
  }

  private void initialize(final Builder builder) {
    this.appModule = builder.appModule;
    this.baseComponent = builder.baseComponent;

  }

  @Override
  public void injectMainActivity(MainActivity target) {
    injectMainActivity2(target);
  }

  @Override
  public void injectFlashActivity(FlashActivity target) {
    injectFlashActivity2(target);
  }

  private RetailServiceImpl injectRetailServiceImpl(RetailServiceImpl instance) {
    ApiClientMembersInjector.injectApiService(instance, new RetailRepository());
    return instance;
  }

  /**
   * The bar is checked first, so a null bar from the PageComponent throws before any presenter is
   * built.
   */
  private FlashActivity injectFlashActivity2(FlashActivity instance) {
    BaseActivityInjector.injectBar(instance, Preconditions.checkNotNull(baseComponent.getImmersionBar(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, getFlashPresenter());
    return instance;
  }

  private AppUpdatePresenter getFlashPresenter() {
    AppUpdatePresenter instance = FlashPresenterFactory.newFlashPresenter();
    injectFlashPresenter(instance);
    return instance;
  }

  private MainActivity injectMainActivity2(MainActivity instance) {
    BaseActivityInjector.injectBar(instance, Preconditions.checkNotNull(baseComponent.getImmersionBar(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, getMainPresenter());
    return instance;
  }

  private SettingsPresenter getMainPresenter() {
    SettingsPresenter instance = MainPresenterFactory.newMainPresenter();
    injectMainPresenter(instance);
    return instance;
  }

  private SettingsPresenter injectMainPresenter(SettingsPresenter instance) {
    // Both base fields are set before the retail service, each taken from the PageComponent and
    // null-checked.
    BasePresenterMembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(
        baseComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance, Preconditions.checkNotNull(
        baseComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    MainPresenterMembersInjector.injectAppData(instance, getRetailService());
    return instance;
  }

  private AppUpdatePresenter injectFlashPresenter(AppUpdatePresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(
        baseComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance, Preconditions.checkNotNull(
        baseComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    FlashPresenterMembersInjector.injectAppData(instance, getRetailService());
    return instance;
  }

  public static final class Builder {
    private RetailServiceModule appModule;

    private PageComponent baseComponent;

    private Builder() {
    }

    public ActivityInjector build() {
      // A missing module is replaced by a new default one, but a missing PageComponent is an
      // error, because the component has no way to create one.
      if (appModule == null) {
        this.appModule = new RetailServiceModule();
      }
      if (baseComponent == null) {
        throw new IllegalStateException(PageComponent.class.getCanonicalName() + " must be set");
      }
      return new AppComponent(this);
    }

    public Builder setAppModule(RetailServiceModule appModule) {
      // Setters reject null at once with NullPointerException, so build() sees a null field only
      // when its setter was never called.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder setBaseComponent(PageComponent baseComponent) {
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }
  }
}
