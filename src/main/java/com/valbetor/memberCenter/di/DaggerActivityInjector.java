/*
 * Fills member screens with what they need. Each activity gets a status-bar object and a freshly
 * built presenter, and each presenter gets a lifecycle provider, a context and a freshly built
 * MemberService. Control runs from a public inject(activity) to its private injectX helper, then
 * to a presenter method that calls a factory's create(), then to an injectXPresenter helper that
 * calls provideMemberRepository() and createMemberRepository(). The only shared state is
 * appComponent and memberModule, both set once from the Builder; nothing else is cached, so every
 * injection builds a new object graph. A PageComponent must be given to the Builder before
 * build(); the ServiceModule is optional.
 */
package com.valbetor.memberCenter.di;

import com.valbetor.baselibrary.component.PageComponent;
import com.valbetor.baselibrary.mvp.BasePresenterMembersInjector;
import com.valbetor.baselibrary.ui.activity.BaseActivityInjector;
import com.valbetor.baselibrary.ui.activity.BaseMvpActivityInjector;
import com.valbetor.baselibrary.ui.activity.BaseScanActivityInjector;
import com.valbetor.memberCenter.service.MemberService;
import com.valbetor.memberCenter.module.MemberServiceProvider;
import com.valbetor.memberCenter.module.ServiceModule;
import com.valbetor.memberCenter.injection.CheckPhonePresenter;
import com.valbetor.memberCenter.injection.ConsumeRecordPresenter;
import com.valbetor.memberCenter.injection.IntegralRulePresenter;
import com.valbetor.memberCenter.injection.MainPackagePresenter;
import com.valbetor.memberCenter.injection.MemberAccountFactory;
import com.valbetor.memberCenter.injection.MemberAccountInjector;
import com.valbetor.memberCenter.injection.MemberAddressFactory;
import com.valbetor.memberCenter.injection.MemberAddressInjector;
import com.valbetor.memberCenter.injection.MemberByMobilePresenter;
import com.valbetor.memberCenter.injection.MemberByNumberPresenter;
import com.valbetor.memberCenter.injection.MemberCatalogFactory;
import com.valbetor.memberCenter.injection.MemberCatalogInjector;
import com.valbetor.memberCenter.injection.MemberContactFactory;
import com.valbetor.memberCenter.injection.MemberContactInjector;
import com.valbetor.memberCenter.injection.MemberCouponFactory;
import com.valbetor.memberCenter.injection.MemberCouponInjector;
import com.valbetor.memberCenter.injection.MemberGradeEditPresenter;
import com.valbetor.memberCenter.injection.MemberGradePresenter;
import com.valbetor.memberCenter.injection.MemberInvoiceFactory;
import com.valbetor.memberCenter.injection.MemberInvoiceInjector;
import com.valbetor.memberCenter.injection.MemberListPresenter;
import com.valbetor.memberCenter.injection.MemberPaymentFactory;
import com.valbetor.memberCenter.injection.MemberPaymentInjector;
import com.valbetor.memberCenter.injection.MemberProfileFactory;
import com.valbetor.memberCenter.injection.MemberProfileInjector;
import com.valbetor.memberCenter.injection.MemberReviewFactory;
import com.valbetor.memberCenter.injection.MemberReviewInjector;
import com.valbetor.memberCenter.injection.MemberShipmentFactory;
import com.valbetor.memberCenter.injection.MemberShipmentInjector;
import com.valbetor.memberCenter.injection.MemberVoucherFactory;
import com.valbetor.memberCenter.injection.MemberVoucherInjector;
import com.valbetor.memberCenter.injection.MemberWalletFactory;
import com.valbetor.memberCenter.injection.MemberWalletInjector;
import com.valbetor.memberCenter.injection.MemberWishlistFactory;
import com.valbetor.memberCenter.injection.MemberWishlistInjector;
import com.valbetor.memberCenter.injection.OpenMerVipPresenter;
import com.valbetor.memberCenter.injection.RechargeRecordPresenter;
import com.valbetor.memberCenter.injection.ManageMemberPresenter;
import com.valbetor.memberCenter.injection.ScanMemberPresenter;
import com.valbetor.memberCenter.repository.MemberRepository;
import com.valbetor.memberCenter.data.MemberRecordFactory;
import com.valbetor.memberCenter.data.MemberRecordInjector;
import com.valbetor.memberCenter.service.impl.MemberServiceImpl;
import com.valbetor.memberCenter.ui.activity.AddMemberFirstActivity;
import com.valbetor.memberCenter.ui.activity.ChooseManyMemberActivity;
import com.valbetor.memberCenter.ui.activity.ChooseMemberActivity;
import com.valbetor.memberCenter.ui.activity.ConsumeRecordActivity;
import com.valbetor.memberCenter.ui.activity.IntegralRuleActivity;
import com.valbetor.memberCenter.ui.activity.ManageMemberActivity;
import com.valbetor.memberCenter.ui.activity.ManageMemberGradeActivity;
import com.valbetor.memberCenter.ui.activity.MemberDetailActivity;
import com.valbetor.memberCenter.ui.activity.ModifyMemberActivity;
import com.valbetor.memberCenter.ui.activity.ModifyMemberGradeActivity;
import com.valbetor.memberCenter.ui.activity.MsgSendAllActivity;
import com.valbetor.memberCenter.ui.activity.OpenMerVipActivity;
import com.valbetor.memberCenter.ui.activity.OrderConsumeRecordActivity;
import com.valbetor.memberCenter.ui.activity.RechargeRecordActivity;
import com.valbetor.memberCenter.ui.activity.ScanMemberActivity;

import dagger.internal.Preconditions;

/**
 * Each activity-facing method only delegates to a private helper that returns the instance; the
 * public inject methods discard that return value.
 */
public final class DaggerActivityInjector implements ActivityInjector {
  /**
   * Read on every injection for the immersion bar, lifecycle provider and context; never null
   * after construction, because build() refuses to proceed without it.
   */
  private PageComponent appComponent;

  /**
   * Either the module passed to the Builder or a default one made in build(); it is only handed to
   * MemberServiceProvider on each service request.
   */
  private ServiceModule memberModule;


  /**
   * The only way to obtain an injector, since the constructor and the Builder constructor are both
   * private.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Used only by injectAddMemberFirst; the bare instance from MemberAccountFactory gets its
   * lifecycle provider, context and service before the activity sees it.
   */
  private CheckPhonePresenter addMemberFirstPresenter() {
    return injectCheckPhonePresenter(
        MemberAccountFactory.create());
  }

  /**
   * Returns an OpenMerVipPresenter built from MemberContactFactory and is called only from
   * injectConsumeRecord, so ConsumeRecordActivity receives that type.
   */
  private OpenMerVipPresenter consumeRecordPresenter() {
    return injectOpenMerVipPresenter(MemberContactFactory.create());
  }

  /**
   * Used only by injectIntegralRule; MemberInvoiceFactory supplies the instance and
   * MemberInvoiceInjector sets its service.
   */
  private IntegralRulePresenter integralRulePresenter() {
    return injectIntegralRulePresenter(
        MemberInvoiceFactory.create());
  }

  /**
   * Used only by injectManageMemberGrade; the presenter comes from MemberCatalogFactory.
   */
  private MemberGradePresenter manageMemberGradePresenter() {
    return injectMemberGradePresenter(
        MemberCatalogFactory.create());
  }

  /**
   * Returns a MemberByMobilePresenter from MemberWishlistFactory and is called only for
   * MemberDetailActivity.
   */
  private MemberByMobilePresenter memberDetailPresenter() {
    return injectMemberByMobilePresenter(
        MemberWishlistFactory.create());
  }

  /**
   * Called from three activity flows: ChooseMember, ManageMember and ChooseManyMember. Each call
   * creates a separate presenter and service, so these screens never share presenter state even
   * when open at the same time.
   */
  private MemberListPresenter chooseMemberPresenter() {
    return injectMemberListPresenter(
        MemberCouponFactory.create());
  }

  /**
   * Used only by injectModifyMemberGrade; MemberVoucherFactory supplies the instance.
   */
  private MemberGradeEditPresenter modifyMemberGradePresenter() {
    return injectMemberGradeEditPresenter(
        MemberVoucherFactory.create());
  }

  /**
   * Returns a ManageMemberPresenter from MemberWalletFactory and is called only for
   * ModifyMemberActivity.
   */
  private ManageMemberPresenter modifyMemberPresenter() {
    return injectManageMemberPresenter(
        MemberWalletFactory.create());
  }

  /**
   * Returns a ScanMemberPresenter from MemberProfileFactory and is called only for
   * MsgSendAllActivity, not for ScanMemberActivity.
   */
  private ScanMemberPresenter msgSendAllPresenter() {
    return injectScanMemberPresenter(
        MemberProfileFactory.create());
  }

  /**
   * Returns a MainPackagePresenter from MemberAddressFactory and is called only for
   * OpenMerVipActivity.
   */
  private MainPackagePresenter openMerVipPresenter() {
    return injectMainPackagePresenter(
        MemberAddressFactory.create());
  }

  /**
   * Returns a ConsumeRecordPresenter from MemberPaymentFactory and is called only for
   * OrderConsumeRecordActivity.
   */
  private ConsumeRecordPresenter orderConsumeRecordPresenter() {
    return injectConsumeRecordPresenter(
        MemberPaymentFactory.create());
  }

  /**
   * Used only by injectRechargeRecord; MemberShipmentFactory supplies the instance.
   */
  private RechargeRecordPresenter rechargeRecordPresenter() {
    return injectRechargeRecordPresenter(
        MemberShipmentFactory.create());
  }

  /**
   * Returns a MemberByNumberPresenter from MemberReviewFactory and is handed to ScanMemberActivity
   * through the scan-specific injector.
   */
  private MemberByNumberPresenter scanMemberPresenter() {
    return injectMemberByNumberPresenter(
        MemberReviewFactory.create());
  }

  /**
   * No scope is kept. Each call builds a new MemberServiceImpl with its own MemberRepository
   * and passes it through the provider with memberModule. For example, injecting
   * ChooseMemberActivity and then MemberDetailActivity yields two presenters, two repositories and
   * two data sources.
   */
  private MemberService provideMemberRepository() {
    // The implementation is fully field-injected before the provider sees it, so provideService
    // receives an object whose repository is already set.
    return MemberServiceProvider.provideService(
        memberModule, createMemberRepository());
  }

  private MemberServiceImpl createMemberRepository() {
    // MemberRecordFactory only creates the bare object; injectMemberRepositoryImpl then fills its
    // repository field, and both steps run on every call.
    return injectMemberRepositoryImpl(
        MemberRecordFactory.create());
  }

  /**
   * Reached only from Builder.build(), which has already checked appComponent and defaulted
   * memberModule, so both fields are non-null once initialize returns.
   */
  private DaggerActivityInjector(Builder builder) {

    initialize(builder);
  }

  /**
   * Copies the two references and nothing else; no object graph is built here, so building an
   * injector is cheap and all work happens at injection time.
   */
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
    this.memberModule = builder.memberModule;
  }

  @Override
  public void inject(ChooseMemberActivity chooseMemberActivity) {
    // Every inject overload follows the same pattern: bar first, then presenter, both on the
    // instance passed in.
    injectChooseMember(chooseMemberActivity);
  }

  @Override
  public void inject(ManageMemberActivity manageMemberActivity) {
    injectManageMember(manageMemberActivity);
  }

  @Override
  public void inject(ModifyMemberActivity modifyMemberActivity) {
    injectModifyMember(modifyMemberActivity);
  }

  @Override
  public void inject(MemberDetailActivity memberDetailActivity) {
    injectMemberDetail(memberDetailActivity);
  }

  private ChooseMemberActivity injectChooseMember(ChooseMemberActivity instance) {
    // The immersion bar is fetched from appComponent on every injection, not cached. A null result
    // throws NullPointerException with this message before any presenter is built.
    BaseActivityInjector.injectBar(
        instance, Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    // The presenter is fully populated, including its service, before it is handed to the
    // activity, so the activity never holds a half-injected presenter.
    BaseMvpActivityInjector.injectPresenter(instance, chooseMemberPresenter());
    return instance;
  }

  private ManageMemberActivity injectManageMember(ManageMemberActivity instance) {
    BaseActivityInjector.injectBar(
        instance, Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    // ManageMemberActivity receives the same presenter type and construction path as
    // ChooseMemberActivity, through chooseMemberPresenter().
    BaseMvpActivityInjector.injectPresenter(instance, chooseMemberPresenter());
    return instance;
  }

  private ModifyMemberActivity injectModifyMember(ModifyMemberActivity instance) {
    BaseActivityInjector.injectBar(
        instance, Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    // ModifyMemberActivity gets a ManageMemberPresenter, built through modifyMemberPresenter().
    BaseMvpActivityInjector.injectPresenter(instance, modifyMemberPresenter());
    return instance;
  }

  private MemberDetailActivity injectMemberDetail(MemberDetailActivity instance) {
    BaseActivityInjector.injectBar(
        instance, Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, memberDetailPresenter());
    return instance;
  }

  private MemberServiceImpl injectMemberRepositoryImpl(MemberServiceImpl instance) {
    // The repository is created with new rather than a factory, so each service owns a distinct
    // MemberRepository; two presenters built in a row hold two repositories.
    MemberRecordInjector.inject(instance, new MemberRepository());
    return instance;
  }

  private MemberListPresenter injectMemberListPresenter(MemberListPresenter instance) {
    // Lifecycle provider, then context, then service is the order in every presenter helper. If
    // any getter returns null, the exception leaves inject(...) after the activity's bar is set
    // but before its presenter is.
    BasePresenterMembersInjector.injectLifecycleProvider(
        instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(
        instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    // Runs last, so when MemberCouponInjector receives the service, the base presenter fields are
    // already present.
    MemberCouponInjector.inject(instance, provideMemberRepository());
    return instance;
  }

  @Override
  public void inject(ManageMemberGradeActivity manageMemberGradeActivity) {
    injectManageMemberGrade(manageMemberGradeActivity);
  }

  @Override
  public void inject(ModifyMemberGradeActivity modifyMemberGradeActivity) {
    injectModifyMemberGrade(modifyMemberGradeActivity);
  }

  @Override
  public void inject(ConsumeRecordActivity consumeRecordActivity) {
    injectConsumeRecord(consumeRecordActivity);
  }

  @Override
  public void inject(RechargeRecordActivity rechargeRecordActivity) {
    injectRechargeRecord(rechargeRecordActivity);
  }

  @Override
  public void inject(IntegralRuleActivity integralRuleActivity) {
    injectIntegralRule(integralRuleActivity);
  }

  private ManageMemberGradeActivity injectManageMemberGrade(ManageMemberGradeActivity instance) {
    BaseActivityInjector.injectBar(
        instance, Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, manageMemberGradePresenter());
    return instance;
  }

  private ModifyMemberGradeActivity injectModifyMemberGrade(ModifyMemberGradeActivity instance) {
    BaseActivityInjector.injectBar(
        instance, Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, modifyMemberGradePresenter());
    return instance;
  }

  private ManageMemberPresenter injectManageMemberPresenter(ManageMemberPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(
        instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(
        instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    // Each presenter helper requests its own service here; nothing is reused between presenters or
    // between repeated injections of the same activity.
    MemberWalletInjector.inject(instance, provideMemberRepository());
    return instance;
  }

  private ConsumeRecordActivity injectConsumeRecord(ConsumeRecordActivity instance) {
    BaseActivityInjector.injectBar(
        instance, Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    // ConsumeRecordActivity is paired with the OpenMerVipPresenter from consumeRecordPresenter(),
    // not with ConsumeRecordPresenter.
    BaseMvpActivityInjector.injectPresenter(instance, consumeRecordPresenter());
    return instance;
  }

  private MemberByMobilePresenter injectMemberByMobilePresenter(MemberByMobilePresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(
        instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(
        instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    MemberWishlistInjector.inject(instance, provideMemberRepository());
    return instance;
  }

  private RechargeRecordActivity injectRechargeRecord(RechargeRecordActivity instance) {
    BaseActivityInjector.injectBar(
        instance, Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    // RechargeRecordActivity gets a RechargeRecordPresenter whose service is set by
    // MemberShipmentInjector.
    BaseMvpActivityInjector.injectPresenter(instance, rechargeRecordPresenter());
    return instance;
  }

  private IntegralRuleActivity injectIntegralRule(IntegralRuleActivity instance) {
    BaseActivityInjector.injectBar(
        instance, Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, integralRulePresenter());
    return instance;
  }

  private MemberGradePresenter injectMemberGradePresenter(MemberGradePresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(
        instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(
        instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    MemberCatalogInjector.inject(instance, provideMemberRepository());
    return instance;
  }

  private RechargeRecordPresenter injectRechargeRecordPresenter(RechargeRecordPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(
        instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(
        instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    MemberShipmentInjector.inject(instance, provideMemberRepository());
    return instance;
  }

  @Override
  public void inject(MsgSendAllActivity msgSendAllActivity) {
    injectMsgSendAll(msgSendAllActivity);
  }

  @Override
  public void inject(ChooseManyMemberActivity chooseManyMemberActivity) {
    injectChooseManyMember(chooseManyMemberActivity);
  }

  private MsgSendAllActivity injectMsgSendAll(MsgSendAllActivity instance) {
    BaseActivityInjector.injectBar(
        instance, Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    // MsgSendAllActivity receives a ScanMemberPresenter; ScanMemberActivity receives a different
    // type, MemberByNumberPresenter.
    BaseMvpActivityInjector.injectPresenter(instance, msgSendAllPresenter());
    return instance;
  }

  private ChooseManyMemberActivity injectChooseManyMember(ChooseManyMemberActivity instance) {
    BaseActivityInjector.injectBar(
        instance, Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    // The third flow using chooseMemberPresenter(); a new MemberListPresenter is built here as
    // well.
    BaseMvpActivityInjector.injectPresenter(instance, chooseMemberPresenter());
    return instance;
  }

  private MemberGradeEditPresenter injectMemberGradeEditPresenter(MemberGradeEditPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(
        instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(
        instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    MemberVoucherInjector.inject(instance, provideMemberRepository());
    return instance;
  }

  @Override
  public void inject(OrderConsumeRecordActivity orderConsumeRecordActivity) {
    injectOrderConsumeRecord(orderConsumeRecordActivity);
  }

  private OrderConsumeRecordActivity injectOrderConsumeRecord(OrderConsumeRecordActivity instance) {
    BaseActivityInjector.injectBar(
        instance, Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    // OrderConsumeRecordActivity receives the ConsumeRecordPresenter type.
    BaseMvpActivityInjector.injectPresenter(instance, orderConsumeRecordPresenter());
    return instance;
  }

  @Override
  public void inject(OpenMerVipActivity openMerVipActivity) {
    injectOpenMerVip(openMerVipActivity);
  }

  private OpenMerVipActivity injectOpenMerVip(OpenMerVipActivity instance) {
    BaseActivityInjector.injectBar(
        instance, Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    // OpenMerVipActivity gets a MainPackagePresenter built through openMerVipPresenter().
    BaseMvpActivityInjector.injectPresenter(instance, openMerVipPresenter());
    return instance;
  }

  private OpenMerVipPresenter injectOpenMerVipPresenter(OpenMerVipPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(
        instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(
        instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    MemberContactInjector.inject(instance, provideMemberRepository());
    return instance;
  }

  @Override
  public void inject(ScanMemberActivity scanMemberActivity) {
    injectScanMember(scanMemberActivity);
  }

  private ScanMemberActivity injectScanMember(ScanMemberActivity instance) {
    BaseActivityInjector.injectBar(
        instance, Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    // The only flow that sets the presenter through BaseScanActivityInjector instead of
    // BaseMvpActivityInjector; the bar is still set through BaseActivityInjector first.
    BaseScanActivityInjector.injectPresenter(instance, scanMemberPresenter());
    return instance;
  }

  @Override
  public void inject(AddMemberFirstActivity addMemberFirstActivity) {
    injectAddMemberFirst(addMemberFirstActivity);
  }

  private AddMemberFirstActivity injectAddMemberFirst(AddMemberFirstActivity instance) {
    BaseActivityInjector.injectBar(
        instance, Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    // AddMemberFirstActivity receives a CheckPhonePresenter whose service comes from
    // MemberAccountInjector.
    BaseMvpActivityInjector.injectPresenter(instance, addMemberFirstPresenter());
    return instance;
  }

  private IntegralRulePresenter injectIntegralRulePresenter(IntegralRulePresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(
        instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(
        instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    MemberInvoiceInjector.inject(instance, provideMemberRepository());
    return instance;
  }

  private ScanMemberPresenter injectScanMemberPresenter(ScanMemberPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(
        instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(
        instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    MemberProfileInjector.inject(instance, provideMemberRepository());
    return instance;
  }

  private ConsumeRecordPresenter injectConsumeRecordPresenter(ConsumeRecordPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(
        instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(
        instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    MemberPaymentInjector.inject(instance, provideMemberRepository());
    return instance;
  }

  private MainPackagePresenter injectMainPackagePresenter(MainPackagePresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(
        instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(
        instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    MemberAddressInjector.inject(instance, provideMemberRepository());
    return instance;
  }

  private MemberByNumberPresenter injectMemberByNumberPresenter(MemberByNumberPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(
        instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(
        instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    // Like the other presenter helpers, it takes a fresh MemberService, so a rescanned member
    // screen starts from a new repository.
    MemberReviewInjector.inject(instance, provideMemberRepository());
    return instance;
  }

  private CheckPhonePresenter injectCheckPhonePresenter(CheckPhonePresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(
        instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(
        instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    // The last presenter helper; every presenter path ends in a provideMemberRepository() call, so
    // each presenter construction creates one service and one repository.
    MemberAccountInjector.inject(instance, provideMemberRepository());
    return instance;
  }

  /**
   * Collects the two dependencies. Setters can be called in any order and more than once, with the
   * last value winning; only build() checks completeness.
   */
  public static final class Builder {
    private ServiceModule memberModule;

    private PageComponent appComponent;

    private Builder() {
    }

    /**
     * May be called more than once, each time returning a new injector. The default module is
     * stored back into the builder, so later builds from the same builder share that one
     * ServiceModule instance.
     */
    public ActivityInjector build() {
      // An absent module is filled with a default, so callers need set only appComponent.
      if (memberModule == null) {
        this.memberModule = new ServiceModule();
      }
      // appComponent has no default. For example, builder().build() with no setter calls throws
      // IllegalStateException with the message "com.valbetor.baselibrary.component.PageComponent
      // must be set".
      if (appComponent == null) {
        throw new IllegalStateException(PageComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityInjector(this);
    }

    public Builder memberModule(ServiceModule memberModule) {
      // A null argument throws NullPointerException here, so null cannot be used to ask for the
      // default module; to get the default, leave this setter uncalled.
      this.memberModule = Preconditions.checkNotNull(memberModule);
      return this;
    }

    public Builder appComponent(PageComponent appComponent) {
      // Rejects null right away, so the later check in build() only catches the case where this
      // setter was never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
