/*
 * Builds presenters for the user-center screens and pushes them into each activity, together with
 * an immersion bar, through the inject overloads. Builder collects a required PageComponent and an
 * optional UserServiceModule, and the constructor copies both into fields that every later call
 * reads. Each inject call runs activity injector, then provide method, then presenter injector,
 * then provideNetworkClient, provideApiClient and injectRepository. Every object in that chain is
 * built fresh on each call, and nothing is cached or shared between activities. The only state
 * held is the two builder values, so build() must succeed before any inject call can run.
 */
package com.valbetor.usercenter.di;

import com.valbetor.baselibrary.component.PageComponent;
import com.valbetor.baselibrary.mvp.BasePresenterMembersInjector;
import com.valbetor.baselibrary.ui.activity.BaseActivityInjector;
import com.valbetor.baselibrary.ui.activity.BaseMvpActivityInjector;
import com.valbetor.baselibrary.ui.activity.BaseTakePhotoActivityInjector;
import com.valbetor.usercenter.di.module.UserServiceModule;
import com.valbetor.usercenter.di.module.UserServiceModuleFactory;
import com.valbetor.usercenter.presenter.BankListPresenter;
import com.valbetor.usercenter.presenter.BankListPresenterFactory;
import com.valbetor.usercenter.presenter.BankListPresenterMembersInjector;
import com.valbetor.usercenter.presenter.ChannelStatusPresenter;
import com.valbetor.usercenter.presenter.ChannelStatusPresenterFactory;
import com.valbetor.usercenter.presenter.ChannelStatusPresenterMembersInjector;
import com.valbetor.usercenter.presenter.CommonSetPresenter;
import com.valbetor.usercenter.presenter.CommonSetPresenterFactory;
import com.valbetor.usercenter.presenter.CommonSetPresenterMembersInjector;
import com.valbetor.usercenter.presenter.CreateStorePresenter;
import com.valbetor.usercenter.presenter.CreateStorePresenterFactory;
import com.valbetor.usercenter.presenter.CreateStorePresenterMembersInjector;
import com.valbetor.usercenter.presenter.DefinedPayPresenter;
import com.valbetor.usercenter.presenter.DefinedPayPresenterFactory;
import com.valbetor.usercenter.presenter.DefinedPayPresenterMembersInjector;
import com.valbetor.usercenter.presenter.LoginPresenter;
import com.valbetor.usercenter.presenter.LoginPresenterFactory;
import com.valbetor.usercenter.presenter.LoginPresenterMembersInjector;
import com.valbetor.usercenter.presenter.MessageListPresenter;
import com.valbetor.usercenter.presenter.MessageListPresenterFactory;
import com.valbetor.usercenter.presenter.MessageListPresenterMembersInjector;
import com.valbetor.usercenter.presenter.PayFunPresenter;
import com.valbetor.usercenter.presenter.PayFunPresenterFactory;
import com.valbetor.usercenter.presenter.PayFunPresenterMembersInjector;
import com.valbetor.usercenter.presenter.ProcessPresenter;
import com.valbetor.usercenter.presenter.ProcessPresenterFactory;
import com.valbetor.usercenter.presenter.ProcessPresenterMembersInjector;
import com.valbetor.usercenter.presenter.RegisterPresenter;
import com.valbetor.usercenter.presenter.RegisterPresenterFactory;
import com.valbetor.usercenter.presenter.RegisterPresenterMembersInjector;
import com.valbetor.usercenter.presenter.RolePermissionPresenter;
import com.valbetor.usercenter.presenter.RolePermissionPresenterFactory;
import com.valbetor.usercenter.presenter.RolePermissionPresenterMembersInjector;
import com.valbetor.usercenter.presenter.RolePresenter;
import com.valbetor.usercenter.presenter.RolePresenterFactory;
import com.valbetor.usercenter.presenter.RolePresenterMembersInjector;
import com.valbetor.usercenter.presenter.RoleListPresenter;
import com.valbetor.usercenter.presenter.RoleListPresenterFactory;
import com.valbetor.usercenter.presenter.RoleListPresenterMembersInjector;
import com.valbetor.usercenter.presenter.ShiftDailyPresenter;
import com.valbetor.usercenter.presenter.ShiftDailyPresenterFactory;
import com.valbetor.usercenter.presenter.ShiftDailyPresenterMembersInjector;
import com.valbetor.usercenter.presenter.ShiftDetailPresenter;
import com.valbetor.usercenter.presenter.ShiftDetailPresenterFactory;
import com.valbetor.usercenter.presenter.ShiftDetailPresenterMembersInjector;
import com.valbetor.usercenter.presenter.ShiftListPresenter;
import com.valbetor.usercenter.presenter.ShiftListPresenterFactory;
import com.valbetor.usercenter.presenter.ShiftListPresenterMembersInjector;
import com.valbetor.usercenter.presenter.ShiftPresenter;
import com.valbetor.usercenter.presenter.ShiftPresenterFactory;
import com.valbetor.usercenter.presenter.ShiftPresenterMembersInjector;
import com.valbetor.usercenter.presenter.ShiftStatusPresenter;
import com.valbetor.usercenter.presenter.ShiftStatusPresenterFactory;
import com.valbetor.usercenter.presenter.ShiftStatusPresenterMembersInjector;
import com.valbetor.usercenter.presenter.StaffListPresenter;
import com.valbetor.usercenter.presenter.StaffListPresenterFactory;
import com.valbetor.usercenter.presenter.StaffListPresenterMembersInjector;
import com.valbetor.usercenter.presenter.StaffModifyPresenter;
import com.valbetor.usercenter.presenter.StaffModifyPresenterFactory;
import com.valbetor.usercenter.presenter.StaffModifyPresenterMembersInjector;
import com.valbetor.usercenter.presenter.StaffPresenter;
import com.valbetor.usercenter.presenter.StaffPresenterFactory;
import com.valbetor.usercenter.presenter.StaffPresenterMembersInjector;
import com.valbetor.usercenter.presenter.UserPresenter;
import com.valbetor.usercenter.presenter.UserPresenterFactory;
import com.valbetor.usercenter.presenter.UserPresenterMembersInjector;
import com.valbetor.usercenter.api2.UserCenterApi;
import com.valbetor.usercenter.remote2.UserCenterApiImpl;
import com.valbetor.usercenter.remote.impl.UserCenterApiImplFactory;
import com.valbetor.usercenter.remote.impl.UserCenterApiImplMembersInjector;
import com.valbetor.usercenter.ui.activity.BascSettingActivity;
import com.valbetor.usercenter.ui.activity.ChangePswActivity;
import com.valbetor.usercenter.ui.activity.ChooseBankActivity;
import com.valbetor.usercenter.ui.activity.ChooseStaffActivity;
import com.valbetor.usercenter.ui.activity.CommitPayFunSuccessActivity;
import com.valbetor.usercenter.ui.activity.CreateShopActivity;
import com.valbetor.usercenter.ui.activity.DailyRecordActivity;
import com.valbetor.usercenter.ui.activity.DayCheckActivity;
import com.valbetor.usercenter.ui.activity.LoginActivity;
import com.valbetor.usercenter.ui.activity.ManagePayWayActivity;
import com.valbetor.usercenter.ui.activity.ManageRoleActivity;
import com.valbetor.usercenter.ui.activity.ManageStaffActivity;
import com.valbetor.usercenter.ui.activity.MessageListActivity;
import com.valbetor.usercenter.ui.activity.MineActivity;
import com.valbetor.usercenter.ui.activity.ModifyRoleActivity;
import com.valbetor.usercenter.ui.activity.ModifyStaffActivity;
import com.valbetor.usercenter.ui.activity.OpenPayFunActivity;
import com.valbetor.usercenter.ui.activity.RegisterActivity;
import com.valbetor.usercenter.ui.activity.RolePermissionsActivity;
import com.valbetor.usercenter.ui.activity.SearchShiftActivity;
import com.valbetor.usercenter.ui.activity.ShiftActivity;
import com.valbetor.usercenter.ui.activity.ShiftRecordActivity;
import com.valbetor.usercenter.ui.activity.VersionIntroduceActivity;
import dagger.internal.Preconditions;

// Creates the user-center presenters and injects them into the activities.
public final class UserCenterComponent implements ActivityInjector {
  /**
   * Module passed to UserServiceModuleFactory.create on every provideNetworkClient call. It is
   * never null once the constructor returns, because Builder.build fills in a default before
   * construction.
   */
  private UserServiceModule userModule;

  /**
   * Source of the immersion bar, lifecycle provider and context that every injector reads.
   * Builder.build refuses to construct without it, so it is non-null here. Its getters are called
   * again on each injection, and a null result from any of them aborts that injection with a
   * NullPointerException carrying the checkNotNull message.
   */
  private PageComponent appComponent;

  /**
   * Starting point for wiring. Callers must set appComponent on the returned Builder before
   * build(), or build throws IllegalStateException; userModule may be left unset.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new CommonSetPresenter with its lifecycle provider, context and API already set; its
   * only caller is injectBascSettingActivity. No reference is kept, so two calls give two
   * independent presenters. That holds for every provide method in this class.
   */
  private CommonSetPresenter provideAppBarHelper() {
    // The presenter is created first and then filled by its inject method, so callers never
    // receive a presenter whose lifecycle, context or API field is still unset.
    CommonSetPresenter instance = CommonSetPresenterFactory.create();
    injectCommonSetPresenter(instance);
    return instance;
  }

  /**
   * Supplies a fully injected StaffModifyPresenter; its only caller is injectChangePswActivity.
   */
  private StaffModifyPresenter provideUserService() {
    StaffModifyPresenter instance = StaffModifyPresenterFactory.create();
    injectStaffModifyPresenter(instance);
    return instance;
  }

  /**
   * Supplies a fully injected BankListPresenter; its only caller is injectChooseBankActivity.
   */
  private BankListPresenter provideStaffService() {
    BankListPresenter instance = BankListPresenterFactory.create();
    injectBankListPresenter(instance);
    return instance;
  }

  /**
   * Supplies a fully injected ChannelStatusPresenter; its only caller is
   * injectCommitPayFunSuccessActivity.
   */
  private ChannelStatusPresenter provideCommitPayFunSuccessService() {
    ChannelStatusPresenter instance = ChannelStatusPresenterFactory.create();
    injectChannelStatusPresenter(instance);
    return instance;
  }

  /**
   * Supplies a fully injected CreateStorePresenter; its only caller is injectCreateShopActivity.
   */
  private CreateStorePresenter provideCreateShopService() {
    CreateStorePresenter instance = CreateStorePresenterFactory.create();
    injectCreateStorePresenter(instance);
    return instance;
  }

  /**
   * Supplies a fully injected ShiftDetailPresenter; its only caller is injectDailyRecordActivity.
   */
  private ShiftDetailPresenter providePersonalService() {
    ShiftDetailPresenter instance = ShiftDetailPresenterFactory.create();
    injectShiftDetailPresenter(instance);
    return instance;
  }

  /**
   * Supplies a fully injected ShiftStatusPresenter; its only caller is injectDayCheckActivity.
   */
  private ShiftStatusPresenter provideDayCheckService() {
    ShiftStatusPresenter instance = ShiftStatusPresenterFactory.create();
    injectShiftStatusPresenter(instance);
    return instance;
  }

  /**
   * Supplies a fully injected LoginPresenter; its only caller is injectLoginActivity.
   */
  private LoginPresenter provideLoginService() {
    LoginPresenter instance = LoginPresenterFactory.create();
    injectLoginPresenter(instance);
    return instance;
  }

  /**
   * Supplies a fully injected DefinedPayPresenter; its only caller is injectManagePayWayActivity.
   */
  private DefinedPayPresenter provideManagePayWayService() {
    DefinedPayPresenter instance = DefinedPayPresenterFactory.create();
    injectDefinedPayPresenter(instance);
    return instance;
  }

  /**
   * Supplies a fully injected RoleListPresenter; its only caller is injectManageRoleActivity.
   */
  private RoleListPresenter provideManageRoleService() {
    RoleListPresenter instance = RoleListPresenterFactory.create();
    injectRoleListPresenter(instance);
    return instance;
  }

  /**
   * Supplies a fully injected MessageListPresenter; its only caller is injectMessageListActivity.
   */
  private MessageListPresenter provideMessageService() {
    MessageListPresenter instance = MessageListPresenterFactory.create();
    injectMessageListPresenter(instance);
    return instance;
  }

  /**
   * Supplies a fully injected ProcessPresenter; its only caller is injectMineActivity.
   */
  private ProcessPresenter provideMineService() {
    ProcessPresenter instance = ProcessPresenterFactory.create();
    injectProcessPresenter(instance);
    return instance;
  }

  /**
   * Supplies a fully injected RolePresenter; its only caller is injectModifyRoleActivity.
   */
  private RolePresenter provideModifyRoleService() {
    RolePresenter instance = RolePresenterFactory.create();
    injectRolePresenter(instance);
    return instance;
  }

  /**
   * Supplies a fully injected StaffPresenter; its only caller is injectModifyStaffActivity.
   */
  private StaffPresenter provideModifyStaffService() {
    StaffPresenter instance = StaffPresenterFactory.create();
    injectStaffPresenter(instance);
    return instance;
  }

  /**
   * Supplies a fully injected PayFunPresenter; its only caller is injectOpenPayFunActivity, which
   * hands it on through BaseTakePhotoActivityInjector.
   */
  private PayFunPresenter provideOpenPayFunService() {
    PayFunPresenter instance = PayFunPresenterFactory.create();
    injectPayFunPresenter(instance);
    return instance;
  }

  /**
   * Supplies a fully injected RegisterPresenter; its only caller is injectRegisterActivity.
   */
  private RegisterPresenter provideRegisterService() {
    RegisterPresenter instance = RegisterPresenterFactory.create();
    injectRegisterPresenter(instance);
    return instance;
  }

  /**
   * Supplies a fully injected RolePermissionPresenter; its only caller is
   * injectRolePermissionsActivity.
   */
  private RolePermissionPresenter provideRolePermissionsService() {
    RolePermissionPresenter instance = RolePermissionPresenterFactory.create();
    injectRolePermissionPresenter(instance);
    return instance;
  }

  /**
   * Supplies a fully injected ShiftDailyPresenter; its only caller is injectSearchShiftActivity.
   */
  private ShiftDailyPresenter provideSearchShiftService() {
    ShiftDailyPresenter instance = ShiftDailyPresenterFactory.create();
    injectShiftDailyPresenter(instance);
    return instance;
  }

  /**
   * Supplies a fully injected ShiftPresenter; its only caller is injectShiftActivity.
   */
  private ShiftPresenter provideShiftService() {
    ShiftPresenter instance = ShiftPresenterFactory.create();
    injectShiftPresenter(instance);
    return instance;
  }

  /**
   * Supplies a fully injected ShiftListPresenter; its only caller is injectShiftRecordActivity.
   */
  private ShiftListPresenter provideShiftRecordService() {
    ShiftListPresenter instance = ShiftListPresenterFactory.create();
    injectShiftListPresenter(instance);
    return instance;
  }

  /**
   * Supplies a StaffListPresenter to two screens, injectManageStaffActivity and
   * injectChooseStaffActivity. Each call creates a separate instance, so the two activities never
   * share presenter state.
   */
  private StaffListPresenter provideManageStaffService() {
    StaffListPresenter instance = StaffListPresenterFactory.create();
    injectStaffListPresenter(instance);
    return instance;
  }

  /**
   * Produces the UserCenterApi that every presenter receives. It builds a new UserCenterApiImpl
   * through provideApiClient and passes it, with userModule, to UserServiceModuleFactory.create,
   * whose return value is the result. Nothing is memoised, so each presenter injection builds one
   * new UserCenterApiImpl and one new remote UserCenterApi. For example, opening three screens
   * builds three of each.
   */
  private UserCenterApi provideNetworkClient() {
    return UserServiceModuleFactory.create(userModule, provideApiClient());
  }

  /**
   * Creates the concrete implementation and fills its dependency through injectRepository before
   * returning it. UserServiceModuleFactory.create therefore never receives an instance that is
   * still uninjected.
   */
  private UserCenterApiImpl provideApiClient() {
    UserCenterApiImpl instance = UserCenterApiImplFactory.create();
    injectRepository(instance);
    return instance;
  }

  /**
   * Supplies a fully injected UserPresenter; its only caller is injectVersionIntroduceActivity.
   */
  private UserPresenter provideVersionService() {
    UserPresenter instance = UserPresenterFactory.create();
    injectUserPresenter(instance);
    return instance;
  }

  /**
   * Private, so the only way in is Builder.build, which has already checked appComponent;
   * construction just delegates to initialize.
   */
  private UserCenterComponent(Builder builder) {
    initialize(builder);
  }

  private void initialize(final Builder builder) {

    // Copies the builder's two references into this component. Later setter calls on the same
    // builder reassign only the builder's fields, so they do not affect a component that is
    // already built.
    this.appComponent = builder.appComponent;
    this.userModule = builder.userModule;

  }

  /**
   * Sets the immersion bar from appComponent first, then a new LoginPresenter. If getImmersionBar
   * returns null, checkNotNull throws NullPointerException and no presenter or API object is
   * built. Returns the same instance it received. Every activity injector below follows these same
   * two steps, changing only which presenter it supplies.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    BaseActivityInjector.injectBar(instance, Preconditions.checkNotNull(appComponent.getImmersionBar(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, provideLoginService());
    return instance;
  }


  /**
   * Public entry from ActivityInjector; Java picks the overload at compile time from the
   * argument's declared type. The returned instance is discarded, because injection only mutates
   * the activity.
   */
  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void inject(MineActivity activity) {
    // Delegates to injectMineActivity, which gives the activity a ProcessPresenter.
    injectMineActivity(activity);
  }

  @Override
  public void inject(ChangePswActivity activity) {
    // Delegates to injectChangePswActivity, which gives the activity a StaffModifyPresenter.
    injectChangePswActivity(activity);
  }

  /**
   * Bar first, then a new ProcessPresenter from provideMineService.
   */
  private MineActivity injectMineActivity(MineActivity instance) {
    BaseActivityInjector.injectBar(instance, Preconditions.checkNotNull(appComponent.getImmersionBar(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, provideMineService());
    return instance;
  }

  @Override
  public void inject(ShiftActivity activity) {
    // Delegates to injectShiftActivity, which gives the activity a ShiftPresenter.
    injectShiftActivity(activity);
  }

  @Override
  public void inject(ShiftRecordActivity activity) {
    // Delegates to injectShiftRecordActivity, which gives the activity a ShiftListPresenter.
    injectShiftRecordActivity(activity);
  }

  @Override
  public void inject(SearchShiftActivity activity) {
    // Delegates to injectSearchShiftActivity, which gives the activity a ShiftDailyPresenter.
    injectSearchShiftActivity(activity);
  }

  @Override
  public void inject(DayCheckActivity activity) {
    // Delegates to injectDayCheckActivity, which gives the activity a ShiftStatusPresenter.
    injectDayCheckActivity(activity);
  }

  @Override
  public void inject(DailyRecordActivity activity) {
    // Delegates to injectDailyRecordActivity, which gives the activity a ShiftDetailPresenter.
    injectDailyRecordActivity(activity);
  }

  /**
   * Bar first, then a StaffModifyPresenter from provideUserService; ModifyStaffActivity gets the
   * different StaffPresenter type.
   */
  private ChangePswActivity injectChangePswActivity(ChangePswActivity instance) {
    BaseActivityInjector.injectBar(instance, Preconditions.checkNotNull(appComponent.getImmersionBar(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, provideUserService());
    return instance;
  }

  @Override
  public void inject(ManageStaffActivity activity) {
    // Delegates to injectManageStaffActivity, which gives the activity a StaffListPresenter.
    injectManageStaffActivity(activity);
  }

  @Override
  public void inject(ModifyStaffActivity activity) {
    injectModifyStaffActivity(activity);
  }

  @Override
  public void inject(ManagePayWayActivity activity) {
    injectManagePayWayActivity(activity);
  }

  @Override
  public void inject(ChooseStaffActivity activity) {
    // Delegates to injectChooseStaffActivity, which also receives a StaffListPresenter, but a
    // separate instance from any given to ManageStaffActivity.
    injectChooseStaffActivity(activity);
  }

  @Override
  public void inject(ManageRoleActivity activity) {
    injectManageRoleActivity(activity);
  }

  @Override
  public void inject(ModifyRoleActivity activity) {
    injectModifyRoleActivity(activity);
  }

  @Override
  public void inject(BascSettingActivity activity) {
    // Delegates to injectBascSettingActivity, which gives the activity a CommonSetPresenter.
    injectBascSettingActivity(activity);
  }

  @Override
  public void inject(VersionIntroduceActivity activity) {
    injectVersionIntroduceActivity(activity);
  }

  @Override
  public void inject(RegisterActivity activity) {
    injectRegisterActivity(activity);
  }

  @Override
  public void inject(CreateShopActivity activity) {
    injectCreateShopActivity(activity);
  }

  /**
   * Bar first, then a new ShiftPresenter from provideShiftService.
   */
  private ShiftActivity injectShiftActivity(ShiftActivity instance) {
    BaseActivityInjector.injectBar(instance, Preconditions.checkNotNull(appComponent.getImmersionBar(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, provideShiftService());
    return instance;
  }

  /**
   * Bar first, then a new ShiftListPresenter from provideShiftRecordService.
   */
  private ShiftRecordActivity injectShiftRecordActivity(ShiftRecordActivity instance) {
    BaseActivityInjector.injectBar(instance, Preconditions.checkNotNull(appComponent.getImmersionBar(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, provideShiftRecordService());
    return instance;
  }

  @Override
  public void inject(OpenPayFunActivity activity) {
    // Delegates to injectOpenPayFunActivity, the only path here that sets the presenter through
    // BaseTakePhotoActivityInjector.
    injectOpenPayFunActivity(activity);
  }

  @Override
  public void inject(ChooseBankActivity activity) {
    injectChooseBankActivity(activity);
  }

  @Override
  public void inject(RolePermissionsActivity activity) {
    injectRolePermissionsActivity(activity);
  }

  @Override
  public void inject(MessageListActivity activity) {
    injectMessageListActivity(activity);
  }

  @Override
  public void inject(CommitPayFunSuccessActivity activity) {
    injectCommitPayFunSuccessActivity(activity);
  }

  /**
   * Gives the implementation a newly constructed com.valbetor.usercenter.remote.UserCenterApi. The
   * fully qualified name is required because the simple name UserCenterApi in this file is bound
   * by import to the api2 type returned by provideNetworkClient. A new remote object is made on
   * each call, so no two UserCenterApiImpl instances share one.
   */
  private UserCenterApiImpl injectRepository(UserCenterApiImpl instance) {
    UserCenterApiImplMembersInjector.injectMembers(instance, new com.valbetor.usercenter.remote.UserCenterApi());
    return instance;
  }

  /**
   * Bar first, then a new ShiftDailyPresenter from provideSearchShiftService.
   */
  private SearchShiftActivity injectSearchShiftActivity(SearchShiftActivity instance) {
    BaseActivityInjector.injectBar(instance, Preconditions.checkNotNull(appComponent.getImmersionBar(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, provideSearchShiftService());
    return instance;
  }

  /**
   * Fills a presenter in three steps. First the lifecycle provider and then the context come from
   * appComponent through BasePresenterMembersInjector; then the class-specific API goes in through
   * StaffListPresenterMembersInjector. Both base values pass through checkNotNull, so a null from
   * appComponent throws before provideNetworkClient runs and no API objects are built. Every
   * presenter injector below repeats this order with its own members injector.
   */
  private StaffListPresenter injectStaffListPresenter(StaffListPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance,
        Preconditions.checkNotNull(
            appComponent.getLifecycleProvider(),
            "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance,
        Preconditions.checkNotNull(
            appComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
    // Calling provideNetworkClient here, rather than reusing a stored value, is what gives each
    // presenter its own API object instead of one shared across the component.
    StaffListPresenterMembersInjector.injectMembers(instance, provideNetworkClient());
    return instance;
  }

  /**
   * Bar first, then a new ShiftStatusPresenter from provideDayCheckService.
   */
  private DayCheckActivity injectDayCheckActivity(DayCheckActivity instance) {
    BaseActivityInjector.injectBar(instance, Preconditions.checkNotNull(appComponent.getImmersionBar(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, provideDayCheckService());
    return instance;
  }

  /**
   * Same three-step fill as injectStaffListPresenter, ending with
   * ShiftStatusPresenterMembersInjector; it is reached only through provideDayCheckService.
   */
  private ShiftStatusPresenter injectShiftStatusPresenter(ShiftStatusPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance,
        Preconditions.checkNotNull(
            appComponent.getLifecycleProvider(),
            "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance,
        Preconditions.checkNotNull(
            appComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
    ShiftStatusPresenterMembersInjector.injectMembers(instance, provideNetworkClient());
    return instance;
  }

  /**
   * Bar first, then a new ShiftDetailPresenter from providePersonalService.
   */
  private DailyRecordActivity injectDailyRecordActivity(DailyRecordActivity instance) {
    BaseActivityInjector.injectBar(instance, Preconditions.checkNotNull(appComponent.getImmersionBar(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, providePersonalService());
    return instance;
  }

  /**
   * Bar first, then a new StaffListPresenter from provideManageStaffService.
   */
  private ManageStaffActivity injectManageStaffActivity(ManageStaffActivity instance) {
    BaseActivityInjector.injectBar(instance, Preconditions.checkNotNull(appComponent.getImmersionBar(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, provideManageStaffService());
    return instance;
  }

  /**
   * Same three-step fill, ending with StaffModifyPresenterMembersInjector; it is reached only
   * through provideUserService.
   */
  private StaffModifyPresenter injectStaffModifyPresenter(StaffModifyPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance,
        Preconditions.checkNotNull(
            appComponent.getLifecycleProvider(),
            "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance,
        Preconditions.checkNotNull(
            appComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
    StaffModifyPresenterMembersInjector.injectMembers(instance, provideNetworkClient());
    return instance;
  }

  /**
   * Bar first, then a StaffPresenter from provideModifyStaffService, not the StaffModifyPresenter
   * that ChangePswActivity receives.
   */
  private ModifyStaffActivity injectModifyStaffActivity(ModifyStaffActivity instance) {
    BaseActivityInjector.injectBar(instance, Preconditions.checkNotNull(appComponent.getImmersionBar(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, provideModifyStaffService());
    return instance;
  }

  /**
   * Bar first, then a new DefinedPayPresenter from provideManagePayWayService.
   */
  private ManagePayWayActivity injectManagePayWayActivity(ManagePayWayActivity instance) {
    BaseActivityInjector.injectBar(instance, Preconditions.checkNotNull(appComponent.getImmersionBar(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, provideManagePayWayService());
    return instance;
  }

  /**
   * Same three-step fill, ending with ShiftPresenterMembersInjector; it is reached only through
   * provideShiftService.
   */
  private ShiftPresenter injectShiftPresenter(ShiftPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance,
        Preconditions.checkNotNull(
            appComponent.getLifecycleProvider(),
            "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance,
        Preconditions.checkNotNull(
            appComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
    ShiftPresenterMembersInjector.injectMembers(instance, provideNetworkClient());
    return instance;
  }

  /**
   * Uses the same provide method as injectManageStaffActivity; each call still yields its own
   * StaffListPresenter and API chain.
   */
  private ChooseStaffActivity injectChooseStaffActivity(ChooseStaffActivity instance) {
    BaseActivityInjector.injectBar(instance, Preconditions.checkNotNull(appComponent.getImmersionBar(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, provideManageStaffService());
    return instance;
  }

  /**
   * Bar first, then a new RoleListPresenter from provideManageRoleService.
   */
  private ManageRoleActivity injectManageRoleActivity(ManageRoleActivity instance) {
    BaseActivityInjector.injectBar(instance, Preconditions.checkNotNull(appComponent.getImmersionBar(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, provideManageRoleService());
    return instance;
  }

  /**
   * Same three-step fill, ending with ShiftListPresenterMembersInjector; it is reached only
   * through provideShiftRecordService.
   */
  private ShiftListPresenter injectShiftListPresenter(ShiftListPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance,
        Preconditions.checkNotNull(
            appComponent.getLifecycleProvider(),
            "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance,
        Preconditions.checkNotNull(
            appComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
    ShiftListPresenterMembersInjector.injectMembers(instance, provideNetworkClient());
    return instance;
  }

  /**
   * Bar first, then a new RolePresenter from provideModifyRoleService.
   */
  private ModifyRoleActivity injectModifyRoleActivity(ModifyRoleActivity instance) {
    BaseActivityInjector.injectBar(instance, Preconditions.checkNotNull(appComponent.getImmersionBar(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, provideModifyRoleService());
    return instance;
  }

  /**
   * Bar first, then a new CommonSetPresenter from provideAppBarHelper.
   */
  private BascSettingActivity injectBascSettingActivity(BascSettingActivity instance) {
    BaseActivityInjector.injectBar(instance, Preconditions.checkNotNull(appComponent.getImmersionBar(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, provideAppBarHelper());
    return instance;
  }

  /**
   * Same three-step fill, ending with ShiftDailyPresenterMembersInjector; it is reached only
   * through provideSearchShiftService.
   */
  private ShiftDailyPresenter injectShiftDailyPresenter(ShiftDailyPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance,
        Preconditions.checkNotNull(
            appComponent.getLifecycleProvider(),
            "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance,
        Preconditions.checkNotNull(
            appComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
    ShiftDailyPresenterMembersInjector.injectMembers(instance, provideNetworkClient());
    return instance;
  }

  /**
   * Bar first, then a new UserPresenter from provideVersionService.
   */
  private VersionIntroduceActivity injectVersionIntroduceActivity(VersionIntroduceActivity instance) {
    BaseActivityInjector.injectBar(instance, Preconditions.checkNotNull(appComponent.getImmersionBar(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, provideVersionService());
    return instance;
  }

  /**
   * Bar first, then a new RegisterPresenter from provideRegisterService.
   */
  private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
    BaseActivityInjector.injectBar(instance, Preconditions.checkNotNull(appComponent.getImmersionBar(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, provideRegisterService());
    return instance;
  }

  /**
   * Bar first, then a new CreateStorePresenter from provideCreateShopService.
   */
  private CreateShopActivity injectCreateShopActivity(CreateShopActivity instance) {
    BaseActivityInjector.injectBar(instance, Preconditions.checkNotNull(appComponent.getImmersionBar(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, provideCreateShopService());
    return instance;
  }

  /**
   * Same three-step fill, ending with PayFunPresenterMembersInjector; it is reached only through
   * provideOpenPayFunService.
   */
  private PayFunPresenter injectPayFunPresenter(PayFunPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance,
        Preconditions.checkNotNull(
            appComponent.getLifecycleProvider(),
            "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance,
        Preconditions.checkNotNull(
            appComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
    PayFunPresenterMembersInjector.injectMembers(instance, provideNetworkClient());
    return instance;
  }

  /**
   * Unlike the other activity injectors, this one hands its presenter to
   * BaseTakePhotoActivityInjector instead of BaseMvpActivityInjector. The bar is still set first
   * through BaseActivityInjector.
   */
  private OpenPayFunActivity injectOpenPayFunActivity(OpenPayFunActivity instance) {
    BaseActivityInjector.injectBar(instance, Preconditions.checkNotNull(appComponent.getImmersionBar(),
        "Cannot return null from a non-@Nullable component method"));
    BaseTakePhotoActivityInjector.injectPresenter(instance, provideOpenPayFunService());
    return instance;
  }

  /**
   * Bar first, then a new BankListPresenter from provideStaffService.
   */
  private ChooseBankActivity injectChooseBankActivity(ChooseBankActivity instance) {
    BaseActivityInjector.injectBar(instance, Preconditions.checkNotNull(appComponent.getImmersionBar(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, provideStaffService());
    return instance;
  }

  /**
   * Same three-step fill, ending with RolePermissionPresenterMembersInjector; it is reached only
   * through provideRolePermissionsService.
   */
  private RolePermissionPresenter injectRolePermissionPresenter(RolePermissionPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance,
        Preconditions.checkNotNull(
            appComponent.getLifecycleProvider(),
            "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance,
        Preconditions.checkNotNull(
            appComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
    RolePermissionPresenterMembersInjector.injectMembers(instance, provideNetworkClient());
    return instance;
  }

  /**
   * Bar first, then a new RolePermissionPresenter from provideRolePermissionsService.
   */
  private RolePermissionsActivity injectRolePermissionsActivity(RolePermissionsActivity instance) {
    BaseActivityInjector.injectBar(instance, Preconditions.checkNotNull(appComponent.getImmersionBar(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, provideRolePermissionsService());
    return instance;
  }

  /**
   * Bar first, then a new MessageListPresenter from provideMessageService.
   */
  private MessageListActivity injectMessageListActivity(MessageListActivity instance) {
    BaseActivityInjector.injectBar(instance, Preconditions.checkNotNull(appComponent.getImmersionBar(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, provideMessageService());
    return instance;
  }

  /**
   * Same three-step fill, ending with MessageListPresenterMembersInjector; it is reached only
   * through provideMessageService.
   */
  private MessageListPresenter injectMessageListPresenter(MessageListPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance,
        Preconditions.checkNotNull(
            appComponent.getLifecycleProvider(),
            "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance,
        Preconditions.checkNotNull(
            appComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
    MessageListPresenterMembersInjector.injectMembers(instance, provideNetworkClient());
    return instance;
  }

  /**
   * Bar first, then a new ChannelStatusPresenter from provideCommitPayFunSuccessService.
   */
  private CommitPayFunSuccessActivity injectCommitPayFunSuccessActivity(CommitPayFunSuccessActivity instance) {
    BaseActivityInjector.injectBar(instance, Preconditions.checkNotNull(appComponent.getImmersionBar(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, provideCommitPayFunSuccessService());
    return instance;
  }

  /**
   * Same three-step fill, ending with UserPresenterMembersInjector; it is reached only through
   * provideVersionService.
   */
  private UserPresenter injectUserPresenter(UserPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance,
        Preconditions.checkNotNull(
            appComponent.getLifecycleProvider(),
            "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance,
        Preconditions.checkNotNull(
            appComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
    UserPresenterMembersInjector.injectMembers(instance, provideNetworkClient());
    return instance;
  }

  /**
   * Same three-step fill, ending with BankListPresenterMembersInjector; it is reached only through
   * provideStaffService.
   */
  private BankListPresenter injectBankListPresenter(BankListPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance,
        Preconditions.checkNotNull(
            appComponent.getLifecycleProvider(),
            "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance,
        Preconditions.checkNotNull(
            appComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
    BankListPresenterMembersInjector.injectMembers(instance, provideNetworkClient());
    return instance;
  }

  /**
   * Same three-step fill, ending with ProcessPresenterMembersInjector; it is reached only through
   * provideMineService.
   */
  private ProcessPresenter injectProcessPresenter(ProcessPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance,
        Preconditions.checkNotNull(
            appComponent.getLifecycleProvider(),
            "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance,
        Preconditions.checkNotNull(
            appComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
    ProcessPresenterMembersInjector.injectMembers(instance, provideNetworkClient());
    return instance;
  }

  /**
   * Same three-step fill, ending with ChannelStatusPresenterMembersInjector; it is reached only
   * through provideCommitPayFunSuccessService.
   */
  private ChannelStatusPresenter injectChannelStatusPresenter(ChannelStatusPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance,
        Preconditions.checkNotNull(
            appComponent.getLifecycleProvider(),
            "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance,
        Preconditions.checkNotNull(
            appComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
    ChannelStatusPresenterMembersInjector.injectMembers(instance, provideNetworkClient());
    return instance;
  }

  /**
   * Same three-step fill, ending with StaffPresenterMembersInjector; it is reached only through
   * provideModifyStaffService.
   */
  private StaffPresenter injectStaffPresenter(StaffPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance,
        Preconditions.checkNotNull(
            appComponent.getLifecycleProvider(),
            "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance,
        Preconditions.checkNotNull(
            appComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
    StaffPresenterMembersInjector.injectMembers(instance, provideNetworkClient());
    return instance;
  }

  /**
   * Same three-step fill, ending with CreateStorePresenterMembersInjector; it is reached only
   * through provideCreateShopService.
   */
  private CreateStorePresenter injectCreateStorePresenter(CreateStorePresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance,
        Preconditions.checkNotNull(
            appComponent.getLifecycleProvider(),
            "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance,
        Preconditions.checkNotNull(
            appComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
    CreateStorePresenterMembersInjector.injectMembers(instance, provideNetworkClient());
    return instance;
  }

  /**
   * Same three-step fill, ending with ShiftDetailPresenterMembersInjector; it is reached only
   * through providePersonalService.
   */
  private ShiftDetailPresenter injectShiftDetailPresenter(ShiftDetailPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance,
        Preconditions.checkNotNull(
            appComponent.getLifecycleProvider(),
            "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance,
        Preconditions.checkNotNull(
            appComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
    ShiftDetailPresenterMembersInjector.injectMembers(instance, provideNetworkClient());
    return instance;
  }

  /**
   * Same three-step fill, ending with LoginPresenterMembersInjector; it is reached only through
   * provideLoginService.
   */
  private LoginPresenter injectLoginPresenter(LoginPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance,
        Preconditions.checkNotNull(
            appComponent.getLifecycleProvider(),
            "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance,
        Preconditions.checkNotNull(
            appComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
    LoginPresenterMembersInjector.injectMembers(instance, provideNetworkClient());
    return instance;
  }

  /**
   * Same three-step fill, ending with DefinedPayPresenterMembersInjector; it is reached only
   * through provideManagePayWayService.
   */
  private DefinedPayPresenter injectDefinedPayPresenter(DefinedPayPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance,
        Preconditions.checkNotNull(
            appComponent.getLifecycleProvider(),
            "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance,
        Preconditions.checkNotNull(
            appComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
    DefinedPayPresenterMembersInjector.injectMembers(instance, provideNetworkClient());
    return instance;
  }

  /**
   * Same three-step fill, ending with RoleListPresenterMembersInjector; it is reached only through
   * provideManageRoleService.
   */
  private RoleListPresenter injectRoleListPresenter(RoleListPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance,
        Preconditions.checkNotNull(
            appComponent.getLifecycleProvider(),
            "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance,
        Preconditions.checkNotNull(
            appComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
    RoleListPresenterMembersInjector.injectMembers(instance, provideNetworkClient());
    return instance;
  }

  /**
   * Same three-step fill, ending with RolePresenterMembersInjector; it is reached only through
   * provideModifyRoleService.
   */
  private RolePresenter injectRolePresenter(RolePresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance,
        Preconditions.checkNotNull(
            appComponent.getLifecycleProvider(),
            "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance,
        Preconditions.checkNotNull(
            appComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
    RolePresenterMembersInjector.injectMembers(instance, provideNetworkClient());
    return instance;
  }

  /**
   * Same three-step fill, ending with RegisterPresenterMembersInjector; it is reached only through
   * provideRegisterService.
   */
  private RegisterPresenter injectRegisterPresenter(RegisterPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance,
        Preconditions.checkNotNull(
            appComponent.getLifecycleProvider(),
            "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance,
        Preconditions.checkNotNull(
            appComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
    RegisterPresenterMembersInjector.injectMembers(instance, provideNetworkClient());
    return instance;
  }

  /**
   * Same three-step fill, ending with CommonSetPresenterMembersInjector; it is reached only
   * through provideAppBarHelper.
   */
  private CommonSetPresenter injectCommonSetPresenter(CommonSetPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance,
        Preconditions.checkNotNull(
            appComponent.getLifecycleProvider(),
            "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance,
        Preconditions.checkNotNull(
            appComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
    CommonSetPresenterMembersInjector.injectMembers(instance, provideNetworkClient());
    return instance;
  }


  /**
   * Collects the two inputs before the component exists. Both setters return this so calls can be
   * chained, and each rejects null at once through checkNotNull, which throws
   * NullPointerException, rather than leaving the failure to build().
   */
  public static final class Builder {
    private UserServiceModule userModule;

    private PageComponent appComponent;

    /**
     * Private, so the static builder() method is the only way to obtain one.
     */
    private Builder() {
    }

    /**
     * Fills in a default UserServiceModule when none was set, then requires appComponent. The
     * default is stored on the builder itself, so calling build() twice on one builder gives two
     * components that share one module object. For example, builder().appComponent(p) followed by
     * two build() calls leaves both components holding the single UserServiceModule created during
     * the first call.
     */
    public ActivityInjector build() {
      if (userModule == null) {
        this.userModule = new UserServiceModule();
      }
      // Checked after the userModule default, so a failed build still leaves that default module
      // on the builder. The IllegalStateException message names PageComponent's canonical class
      // name.
      if (appComponent == null) {
        throw new IllegalStateException(PageComponent.class.getCanonicalName() + " must be set");
      }
      return new UserCenterComponent(this);
    }

    /**
     * Optional; replaces any module set earlier and takes priority over the default that build()
     * would create. A null argument throws at once.
     */
    public Builder userModule(UserServiceModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    /**
     * Required before build(); a null argument throws at once, so build only fails here when this
     * setter was never called.
     */
    public Builder appComponent(PageComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }


}
