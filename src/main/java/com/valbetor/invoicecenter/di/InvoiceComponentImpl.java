/*
 * Wires the invoice screens: each inject(...) call sets an activity's bar from the PageComponent
 * and then hands it a newly built presenter. Each presenter comes from its own factory and then
 * receives the lifecycle provider and context from the PageComponent, plus a freshly built
 * InvoiceApi. That InvoiceApi is an InvoiceServiceImpl given a new InvoiceRepository and passed
 * through InvoiceServiceModule2, which returns the same object. Nothing is cached, so every
 * injection creates its own presenter, service and repository. Instances come only from Builder,
 * whose build() requires a PageComponent and defaults the module.
 */
package com.valbetor.invoicecenter.di;

import com.valbetor.baselibrary.component.PageComponent;
import com.valbetor.baselibrary.mvp.BasePresenterMembersInjector;
import com.valbetor.baselibrary.ui.activity.BaseActivityInjector;
import com.valbetor.baselibrary.ui.activity.BaseMvpActivityInjector;
import com.valbetor.invoicecenter.api2.InvoiceApi;
import com.valbetor.invoicecenter.binding.BindingFactory;
import com.valbetor.invoicecenter.binding.BindingInjector;
import com.valbetor.invoicecenter.binding.InvoiceServiceImpl;
import com.valbetor.invoicecenter.repository.InvoiceRepository;
import com.valbetor.invoicecenter.inject.AdapterFactory;
import com.valbetor.invoicecenter.inject.AdapterInjector;
import com.valbetor.invoicecenter.inject.DialogFactory;
import com.valbetor.invoicecenter.inject.DialogInjector;
import com.valbetor.invoicecenter.inject.FragmentFactory;
import com.valbetor.invoicecenter.inject.FragmentInjector;
import com.valbetor.invoicecenter.inject.HolderFactory;
import com.valbetor.invoicecenter.inject.HolderInjector;
import com.valbetor.invoicecenter.inject.InvoiceAccountPresenter;
import com.valbetor.invoicecenter.inject.InvoiceInfoPresenter;
import com.valbetor.invoicecenter.inject.InvoiceListPresenter;
import com.valbetor.invoicecenter.inject.ModelFactory;
import com.valbetor.invoicecenter.inject.ModelInjector;
import com.valbetor.invoicecenter.inject.NotePresenter;
import com.valbetor.invoicecenter.inject.OrderDetailPresenter;
import com.valbetor.invoicecenter.inject.PresenterFactory;
import com.valbetor.invoicecenter.inject.PresenterInjector;
import com.valbetor.invoicecenter.inject.PrinterListPresenter;
import com.valbetor.invoicecenter.inject.PrinterPresenter;
import com.valbetor.invoicecenter.inject.ServiceFactory;
import com.valbetor.invoicecenter.inject.ServiceInjector;
import com.valbetor.invoicecenter.inject.TicketSetPresenter;
import com.valbetor.invoicecenter.inject.ViewFactory;
import com.valbetor.invoicecenter.inject.ViewInjector;
import com.valbetor.invoicecenter.ui.activity.InvoiceDetailActivity;
import com.valbetor.invoicecenter.ui.activity.InvoiceListActivity;
import com.valbetor.invoicecenter.ui.activity.InvoiceLoginActivity;
import com.valbetor.invoicecenter.ui.activity.ModifyInvoiceSetActivity;
import com.valbetor.invoicecenter.ui.activity.ModifyPrinterActivity;
import com.valbetor.invoicecenter.ui.activity.NoteListActivity;
import com.valbetor.invoicecenter.ui.activity.PrinterSetActivity;
import com.valbetor.invoicecenter.ui.activity.TicketModelSetActivity;
import dagger.internal.Preconditions;

public final class InvoiceComponentImpl implements ActivityInjector {
  /**
   * Source of the bar, lifecycle provider and context; build() guarantees it is non-null, and
   * every activity and presenter injection reads from it again rather than caching values.
   */
  private PageComponent appComponent;

  /**
   * Passed to InvoiceServiceModule2 each time an InvoiceApi is built; build() stores a default
   * InvoiceServiceModule here when none was set.
   */
  private InvoiceServiceModule invoiceModule;

  /**
   * Presenter for InvoiceDetailActivity; it is fully injected before being returned, so callers
   * never receive a presenter without its lifecycle provider, context and InvoiceApi, and each
   * call makes a new one.
   */
  private InvoiceInfoPresenter provideInvoiceInfoPresenter() {
    InvoiceInfoPresenter instance = ServiceFactory.createInstance();
    injectInvoiceInfoPresenter(instance);
    return instance;
  }

  /**
   * Presenter for InvoiceListActivity, created by ModelFactory and filled by
   * injectInvoiceListPresenter.
   */
  private InvoiceListPresenter provideInvoiceListPresenter() {
    InvoiceListPresenter instance = ModelFactory.createInstance();
    injectInvoiceListPresenter(instance);
    return instance;
  }

  /**
   * Presenter for InvoiceLoginActivity, created by ViewFactory and filled by
   * injectInvoiceAccountPresenter.
   */
  private InvoiceAccountPresenter provideInvoiceAccountPresenter() {
    InvoiceAccountPresenter instance = ViewFactory.createInstance();
    injectInvoiceAccountPresenter(instance);
    return instance;
  }

  /**
   * Builds a new service on every call: injecting NoteListActivity and then InvoiceListActivity
   * creates two InvoiceServiceImpl objects, each with its own InvoiceRepository. The module call
   * hands back the very impl it was given.
   */
  private InvoiceApi provideInvoiceApi() {
    return InvoiceServiceModule2.provideInvoiceService(invoiceModule, provideInvoiceServiceImpl());
  }

  /**
   * The repository is set before the impl leaves this method, so InvoiceServiceModule2 and the
   * presenters only ever see a service that already has its dependency.
   */
  private InvoiceServiceImpl provideInvoiceServiceImpl() {
    InvoiceServiceImpl instance = BindingFactory.createInstance();
    injectInvoiceServiceImpl(instance);
    return instance;
  }

  /**
   * Presenter for ModifyInvoiceSetActivity, created by PresenterFactory and filled by
   * injectOrderDetailPresenter.
   */
  private OrderDetailPresenter provideOrderDetailPresenter() {
    OrderDetailPresenter instance = PresenterFactory.createInstance();
    injectOrderDetailPresenter(instance);
    return instance;
  }

  /**
   * Presenter for ModifyPrinterActivity, created by AdapterFactory and filled by
   * injectPrinterPresenter.
   */
  private PrinterPresenter providePrinterPresenter() {
    PrinterPresenter instance = AdapterFactory.createInstance();
    injectPrinterPresenter(instance);
    return instance;
  }

  /**
   * Presenter for NoteListActivity, created by HolderFactory and filled by injectNotePresenter.
   */
  private NotePresenter provideNotePresenter() {
    NotePresenter instance = HolderFactory.createInstance();
    injectNotePresenter(instance);
    return instance;
  }

  /**
   * Presenter for PrinterSetActivity, created by DialogFactory and filled by
   * injectPrinterListPresenter.
   */
  private PrinterListPresenter providePrinterListPresenter() {
    PrinterListPresenter instance = DialogFactory.createInstance();
    injectPrinterListPresenter(instance);
    return instance;
  }

  /**
   * Presenter for TicketModelSetActivity, created by FragmentFactory and filled by
   * injectTicketSetPresenter.
   */
  private TicketSetPresenter provideTicketSetPresenter() {
    TicketSetPresenter instance = FragmentFactory.createInstance();
    injectTicketSetPresenter(instance);
    return instance;
  }

  /**
   * Private, so construction goes through Builder.build(), which has already rejected a missing
   * PageComponent and filled in the module.
   */
  private InvoiceComponentImpl(Builder builder) {
    this.initialize(builder);
  }

  /**
   * Entry point: call appComponent(...) on the returned Builder, optionally invoiceModule(...),
   * then build().
   */
  public static Builder create() {
    return new Builder();
  }

  /**
   * The builder's references are copied once here, so setter calls made on the same Builder after
   * build() do not reach this component.
   */
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
    this.invoiceModule = builder.invoiceModule;
  }

  /**
   * The bar is set before the presenter is built, so if building the presenter throws, for example
   * because getContext() returns null, the activity already holds its bar but no presenter.
   */
  private PrinterSetActivity injectPrinterSetActivity(PrinterSetActivity instance) {
    // checkNotNull throws NullPointerException with this message when the PageComponent returns a
    // null bar, before any presenter is created.
    BaseActivityInjector.injectBar(
        instance,
        Preconditions.checkNotNull(
            appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    // A new PrinterListPresenter, with its own InvoiceApi, is built for every inject call on this
    // activity type.
    BaseMvpActivityInjector.injectPresenter(instance, providePrinterListPresenter());
    return instance;
  }

  /**
   * PrinterSetActivity gets a PrinterListPresenter.
   */
  @Override
  public void inject(PrinterSetActivity activity) {
    injectPrinterSetActivity(activity);
  }

  /**
   * TicketModelSetActivity gets a TicketSetPresenter.
   */
  @Override
  public void inject(TicketModelSetActivity activity) {
    injectTicketModelSetActivity(activity);
  }

  /**
   * ModifyPrinterActivity gets a PrinterPresenter.
   */
  @Override
  public void inject(ModifyPrinterActivity activity) {
    injectModifyPrinterActivity(activity);
  }

  /**
   * Same two steps as injectPrinterSetActivity, with the bar first and then a TicketSetPresenter.
   */
  private TicketModelSetActivity injectTicketModelSetActivity(TicketModelSetActivity instance) {
    BaseActivityInjector.injectBar(
        instance,
        Preconditions.checkNotNull(
            appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, provideTicketSetPresenter());
    return instance;
  }

  /**
   * NoteListActivity gets a NotePresenter.
   */
  @Override
  public void inject(NoteListActivity activity) {
    injectNoteListActivity(activity);
  }

  /**
   * InvoiceLoginActivity gets an InvoiceAccountPresenter.
   */
  @Override
  public void inject(InvoiceLoginActivity activity) {
    injectInvoiceLoginActivity(activity);
  }

  /**
   * ModifyInvoiceSetActivity gets an OrderDetailPresenter.
   */
  @Override
  public void inject(ModifyInvoiceSetActivity activity) {
    injectModifyInvoiceSetActivity(activity);
  }

  /**
   * InvoiceListActivity gets an InvoiceListPresenter.
   */
  @Override
  public void inject(InvoiceListActivity activity) {
    injectInvoiceListActivity(activity);
  }

  /**
   * InvoiceDetailActivity gets an InvoiceInfoPresenter.
   */
  @Override
  public void inject(InvoiceDetailActivity activity) {
    injectInvoiceDetailActivity(activity);
  }

  private InvoiceServiceImpl injectInvoiceServiceImpl(InvoiceServiceImpl instance) {
    // A new InvoiceRepository per call, so two services built here never share repository state.
    BindingInjector.injectDependency(instance, new InvoiceRepository());
    return instance;
  }

  /**
   * Bar first, then a new PrinterPresenter, as in the other activity injections.
   */
  private ModifyPrinterActivity injectModifyPrinterActivity(ModifyPrinterActivity instance) {
    BaseActivityInjector.injectBar(
        instance,
        Preconditions.checkNotNull(
            appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, providePrinterPresenter());
    return instance;
  }

  /**
   * Presenter injection order is lifecycle provider, then context, then InvoiceApi; a null from
   * either PageComponent getter throws before provideInvoiceApi runs, so no service or repository
   * is built in that case.
   */
  private PrinterListPresenter injectPrinterListPresenter(PrinterListPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(
        instance,
        Preconditions.checkNotNull(
            appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(
        instance,
        Preconditions.checkNotNull(
            appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    DialogInjector.injectDependency(instance, provideInvoiceApi());
    return instance;
  }

  /**
   * Bar first, then a new NotePresenter.
   */
  private NoteListActivity injectNoteListActivity(NoteListActivity instance) {
    BaseActivityInjector.injectBar(
        instance,
        Preconditions.checkNotNull(
            appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, provideNotePresenter());
    return instance;
  }

  /**
   * Same three steps as injectPrinterListPresenter, with FragmentInjector setting the InvoiceApi.
   */
  private TicketSetPresenter injectTicketSetPresenter(TicketSetPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(
        instance,
        Preconditions.checkNotNull(
            appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(
        instance,
        Preconditions.checkNotNull(
            appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    FragmentInjector.injectDependency(instance, provideInvoiceApi());
    return instance;
  }

  /**
   * Same three steps, with AdapterInjector setting the InvoiceApi.
   */
  private PrinterPresenter injectPrinterPresenter(PrinterPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(
        instance,
        Preconditions.checkNotNull(
            appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(
        instance,
        Preconditions.checkNotNull(
            appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    AdapterInjector.injectDependency(instance, provideInvoiceApi());
    return instance;
  }

  /**
   * Same three steps, with ViewInjector setting the InvoiceApi.
   */
  private InvoiceAccountPresenter injectInvoiceAccountPresenter(
      InvoiceAccountPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(
        instance,
        Preconditions.checkNotNull(
            appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(
        instance,
        Preconditions.checkNotNull(
            appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    ViewInjector.injectDependency(instance, provideInvoiceApi());
    return instance;
  }

  /**
   * Bar first, then a new InvoiceAccountPresenter.
   */
  private InvoiceLoginActivity injectInvoiceLoginActivity(InvoiceLoginActivity instance) {
    BaseActivityInjector.injectBar(
        instance,
        Preconditions.checkNotNull(
            appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, provideInvoiceAccountPresenter());
    return instance;
  }

  /**
   * Bar first, then a new OrderDetailPresenter.
   */
  private ModifyInvoiceSetActivity injectModifyInvoiceSetActivity(
      ModifyInvoiceSetActivity instance) {
    BaseActivityInjector.injectBar(
        instance,
        Preconditions.checkNotNull(
            appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, provideOrderDetailPresenter());
    return instance;
  }

  /**
   * Same three steps, with PresenterInjector setting the InvoiceApi.
   */
  private OrderDetailPresenter injectOrderDetailPresenter(OrderDetailPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(
        instance,
        Preconditions.checkNotNull(
            appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(
        instance,
        Preconditions.checkNotNull(
            appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    PresenterInjector.injectDependency(instance, provideInvoiceApi());
    return instance;
  }

  /**
   * Bar first, then a new InvoiceListPresenter.
   */
  private InvoiceListActivity injectInvoiceListActivity(InvoiceListActivity instance) {
    BaseActivityInjector.injectBar(
        instance,
        Preconditions.checkNotNull(
            appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, provideInvoiceListPresenter());
    return instance;
  }

  /**
   * Bar first, then a new InvoiceInfoPresenter.
   */
  private InvoiceDetailActivity injectInvoiceDetailActivity(InvoiceDetailActivity instance) {
    BaseActivityInjector.injectBar(
        instance,
        Preconditions.checkNotNull(
            appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, provideInvoiceInfoPresenter());
    return instance;
  }

  /**
   * Same three steps, with HolderInjector setting the InvoiceApi.
   */
  private NotePresenter injectNotePresenter(NotePresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(
        instance,
        Preconditions.checkNotNull(
            appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(
        instance,
        Preconditions.checkNotNull(
            appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    HolderInjector.injectDependency(instance, provideInvoiceApi());
    return instance;
  }

  /**
   * Same three steps, with ModelInjector setting the InvoiceApi.
   */
  private InvoiceListPresenter injectInvoiceListPresenter(InvoiceListPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(
        instance,
        Preconditions.checkNotNull(
            appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(
        instance,
        Preconditions.checkNotNull(
            appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    ModelInjector.injectDependency(instance, provideInvoiceApi());
    return instance;
  }

  /**
   * Same three steps, with ServiceInjector setting the InvoiceApi.
   */
  private InvoiceInfoPresenter injectInvoiceInfoPresenter(InvoiceInfoPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(
        instance,
        Preconditions.checkNotNull(
            appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(
        instance,
        Preconditions.checkNotNull(
            appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    ServiceInjector.injectDependency(instance, provideInvoiceApi());
    return instance;
  }

  /**
   * Collects the two dependencies with no defaults applied until build(); a Builder can be reused,
   * and each build() yields a separate component.
   */
  public static final class Builder {
    private PageComponent appComponent;

    private InvoiceServiceModule invoiceModule;

    private Builder() {
    }

      /**
       * The module is defaulted before appComponent is checked, so create().build() stores a
       * default module on the builder and then throws IllegalStateException naming PageComponent's
       * canonical class name.
       */
      public ActivityInjector build() {
          if (invoiceModule == null) {
              this.invoiceModule = new InvoiceServiceModule();
          }
          if (appComponent == null) {
              throw new IllegalStateException(PageComponent.class.getCanonicalName() + " must be set");
          }
          return new InvoiceComponentImpl(this);
      }

      /**
       * Rejects null with NullPointerException; a second call replaces the earlier module.
       */
      public Builder invoiceModule(InvoiceServiceModule invoiceModule) {
          this.invoiceModule = Preconditions.checkNotNull(invoiceModule);
          return this;
    }

    /**
     * Rejects null with NullPointerException; this is the only way to satisfy the check in
     * build().
     */
    public Builder appComponent(PageComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

  }
}
