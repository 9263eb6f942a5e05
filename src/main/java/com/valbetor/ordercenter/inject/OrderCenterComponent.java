/*
 * Wires the order-center screens to their presenters. Each public inject method takes an activity
 * or fragment. For an activity it first sets the bar object from the PageComponent. It then builds
 * a new presenter through that screen's factory and hands it over through the member injector that
 * matches the screen's base class. Building a presenter fills in a lifecycle provider and a
 * context from the PageComponent, plus an OrderApi made by passing the OrderServiceModule and a
 * freshly built OrderServiceImpl to OrderServiceProvider.provideService. The component stores only
 * what its Builder supplied, so nothing is cached and each injection builds its own presenter and
 * data chain.
 */
package com.valbetor.ordercenter.inject;

import com.valbetor.baselibrary.component.PageComponent;
import com.valbetor.baselibrary.mvp.BasePresenterMembersInjector;
import com.valbetor.baselibrary.ui.activity.BaseActivityInjector;
import com.valbetor.baselibrary.ui.activity.BaseMvpActivityInjector;
import com.valbetor.baselibrary.ui.activity.BaseTakePhotoActivityInjector;
import com.valbetor.baselibrary.base.PresenterMembersInjector;
import com.valbetor.ordercenter.repository.OrderRepository;
import com.valbetor.ordercenter.service.OrderApi;
import com.valbetor.ordercenter.di.factory.OrderServiceImpl;
import com.valbetor.ordercenter.di.factory.PayActivityPresenterFactory;
import com.valbetor.ordercenter.module.OrderServiceModule;
import com.valbetor.ordercenter.module.OrderServiceProvider;
import com.valbetor.ordercenter.presenter.AfterSaleOrderPresenter;
import com.valbetor.ordercenter.presenter.OrderAccountFactory;
import com.valbetor.ordercenter.presenter.OrderAccountInjector;
import com.valbetor.ordercenter.presenter.OrderProfileInjector;
import com.valbetor.ordercenter.presenter.OrderLineFactory;
import com.valbetor.ordercenter.presenter.BasicOrderPresenter;
import com.valbetor.ordercenter.presenter.OrderLineInjector;
import com.valbetor.ordercenter.presenter.OrderAddressFactory;
import com.valbetor.ordercenter.presenter.PayOrderPresenter;
import com.valbetor.ordercenter.presenter.OrderAddressInjector;
import com.valbetor.ordercenter.presenter.OrderItemFactory;
import com.valbetor.ordercenter.presenter.AfterSaleOrderListPresenter;
import com.valbetor.ordercenter.presenter.OrderListPresenter;
import com.valbetor.ordercenter.presenter.OrderItemInjector;
import com.valbetor.ordercenter.presenter.OrderContactFactory;
import com.valbetor.ordercenter.presenter.OrderPaymentFactory;
import com.valbetor.ordercenter.presenter.OrderContactInjector;
import com.valbetor.ordercenter.presenter.OrderPaymentInjector;
import com.valbetor.ordercenter.presenter.CashPayPresenter;
import com.valbetor.ordercenter.presenter.OrderHandlePresenter;
import com.valbetor.ordercenter.presenter.OrderInvoiceFactory;
import com.valbetor.ordercenter.presenter.OrderInvoiceInjector;
import com.valbetor.ordercenter.presenter.OrderShipmentFactory;
import com.valbetor.ordercenter.presenter.PayOrderPresenter2;
import com.valbetor.ordercenter.presenter.OrderShipmentInjector;
import com.valbetor.ordercenter.presenter.OrderCatalogFactory;
import com.valbetor.ordercenter.presenter.OrderListPresenter2;
import com.valbetor.ordercenter.presenter.OrderCatalogInjector;
import com.valbetor.ordercenter.presenter.OrderReviewFactory;
import com.valbetor.ordercenter.presenter.ZeroSetPresenter;
import com.valbetor.ordercenter.presenter.OrderReviewInjector;
import com.valbetor.ordercenter.presenter.OrderWishlistFactory;
import com.valbetor.ordercenter.presenter.AfterSaleDetailPresenter;
import com.valbetor.ordercenter.presenter.OrderWishlistInjector;
import com.valbetor.ordercenter.presenter.OrderNoteFactory;
import com.valbetor.ordercenter.presenter.CreateOrderPresenter;
import com.valbetor.ordercenter.presenter.OrderNoteInjector;
import com.valbetor.ordercenter.presenter.CommonOrderPresenter;
import com.valbetor.ordercenter.presenter.OrderCouponFactory;
import com.valbetor.ordercenter.presenter.OrderCouponInjector;
import com.valbetor.ordercenter.presenter.OrderRefundFactory;
import com.valbetor.ordercenter.presenter.DiscussPresenter;
import com.valbetor.ordercenter.presenter.OrderRefundInjector;
import com.valbetor.ordercenter.presenter.OrderVoucherFactory;
import com.valbetor.ordercenter.presenter.PayPresenter;
import com.valbetor.ordercenter.presenter.OrderVoucherInjector;
import com.valbetor.ordercenter.presenter.OrderReceiptFactory;
import com.valbetor.ordercenter.presenter.LinkOrderPresenter;
import com.valbetor.ordercenter.presenter.OrderReceiptInjector;
import com.valbetor.ordercenter.presenter.OrderWalletFactory;
import com.valbetor.ordercenter.presenter.OrderListPresenter3;
import com.valbetor.ordercenter.presenter.OrderWalletInjector;
import com.valbetor.ordercenter.presenter.OrderTicketFactory;
import com.valbetor.ordercenter.presenter.ModifyLogisticsPresenter;
import com.valbetor.ordercenter.presenter.OrderTicketInjector;
import com.valbetor.ordercenter.presenter.OrderProfileFactory;
import com.valbetor.ordercenter.presenter.SendProductPresenter;
import com.valbetor.ordercenter.di.factory.PayActivityMembersInjector;
import com.valbetor.ordercenter.ui.activity.AfterSaleOrderDetailActivity;
import com.valbetor.ordercenter.ui.activity.CashCheckActivity;
import com.valbetor.ordercenter.ui.activity.CheckOutActivity;
import com.valbetor.ordercenter.ui.activity.ClearZeroSetActivity;
import com.valbetor.ordercenter.ui.activity.ConfirmOrderActivity;
import com.valbetor.ordercenter.ui.activity.DiscussRecordActivity;
import com.valbetor.ordercenter.ui.activity.LinkOrderDetailActivity;
import com.valbetor.ordercenter.ui.activity.LogisticDetailActivity;
import com.valbetor.ordercenter.ui.activity.N5PaySignActivity;
import com.valbetor.ordercenter.ui.activity.OrderDetailActivity;
import com.valbetor.ordercenter.ui.activity.OrderListActivity;
import com.valbetor.ordercenter.ui.activity.OrderReturnSuccessActivity;
import com.valbetor.ordercenter.ui.activity.PayMvpActivityMembersInjector;
import com.valbetor.ordercenter.ui.activity.PaySuccessActivity;
import com.valbetor.ordercenter.ui.activity.PayTypeActivity;
import com.valbetor.ordercenter.ui.activity.SearchOrderActivity;
import com.valbetor.ordercenter.ui.activity.SendProductsActivity;
import com.valbetor.ordercenter.ui.activity.SwipeCardPayByN5Activity;
import com.valbetor.ordercenter.orderlist.AfterSaleOrderListFragment;
import com.valbetor.ordercenter.orderlist.NetOrderListFragment;

import dagger.internal.Preconditions;

/**
 * Apart from builder(), the public methods here are the ActivityInjector overrides. Instances come
 * only from Builder.build, since the constructor is private.
 */
public final class OrderCenterComponent implements ActivityInjector {
  /**
   * Source of the immersion bar, the lifecycle provider and the context. Every read of it is
   * wrapped in Preconditions.checkNotNull, so a null return throws NullPointerException with the
   * fixed message when a screen is injected, not when the component is built.
   */
  private PageComponent appComponent;

  /**
   * Passed unchanged to OrderServiceProvider.provideService each time an OrderApi is built. This
   * one module instance is shared by all screens, while the OrderApi objects themselves are
   * rebuilt for every injection.
   */
  private OrderServiceModule orderModule;


  /**
   * Private, so the only way in is Builder.build, which has already refused a missing
   * PageComponent.
   */
  private OrderCenterComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a new, empty Builder on every call, so builders share no settings.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Presenter for N5PaySignActivity. OrderAddressFactory.create() supplies the bare
   * BasicOrderPresenter, and injectBasicOrderPresenter fills its fields before it is returned, so
   * the caller never receives it half-built.
   */
  private BasicOrderPresenter createN5SignService() {
    BasicOrderPresenter instance = OrderAddressFactory.create();
    injectBasicOrderPresenter(instance);
    return instance;
  }

  /**
   * Used only by injectOrderDetailActivity. Each OrderDetailActivity injected gets its own new
   * OrderHandlePresenter with its own OrderApi chain.
   */
  private OrderHandlePresenter createOrderDetailService() {
    OrderHandlePresenter instance = OrderShipmentFactory.create();
    injectOrderHandlePresenter(instance);
    return instance;
  }

  /**
   * Presenter for SwipeCardPayByN5Activity, created by OrderItemFactory and completed by
   * injectPayOrderPresenter before it leaves this method.
   */
  private PayOrderPresenter createSwipeCardService() {
    PayOrderPresenter instance = OrderItemFactory.create();
    injectPayOrderPresenter(instance);
    return instance;
  }

  /**
   * Presenter for CheckOutActivity, built from OrderCatalogFactory. PayOrderPresenter2 has its own
   * inject method, separate from the one used for the swipe-card screen's PayOrderPresenter.
   */
  private PayOrderPresenter2 createCheckOutService() {
    PayOrderPresenter2 instance = OrderCatalogFactory.create();
    injectPayOrderPresenter2(instance);
    return instance;
  }

  /**
   * Used by the AfterSaleOrderListFragment path, which gets no bar. The presenter still receives
   * the full set of lifecycle provider, context and OrderApi.
   */
  private AfterSaleOrderListPresenter createLinkService() {
    AfterSaleOrderListPresenter instance = OrderContactFactory.create();
    injectAfterSaleOrderListPresenter(instance);
    return instance;
  }

  /**
   * Presenter for PayTypeActivity, the only screen here whose presenter goes through
   * BaseTakePhotoActivityInjector.
   */
  private PayPresenter createPayTypeService() {
    PayPresenter instance = OrderReceiptFactory.create();
    injectPayPresenter(instance);
    return instance;
  }

  /**
   * Presenter for ConfirmOrderActivity. In one injection, OrderCouponFactory.create() gives the
   * CreateOrderPresenter and injectCreateOrderPresenter sets its lifecycle provider and context.
   * createOrderRepository then builds one OrderServiceImpl holding one new OrderRepository and
   * turns it into the OrderApi passed to OrderCouponInjector.inject.
   */
  private CreateOrderPresenter createPayService() {
    CreateOrderPresenter instance = OrderCouponFactory.create();
    injectCreateOrderPresenter(instance);
    return instance;
  }

  /**
   * Presenter for OrderListActivity. OrderListPresenter, OrderListPresenter2 and
   * OrderListPresenter3 go to three different hosts: NetOrderListFragment, this activity and
   * SearchOrderActivity.
   */
  private OrderListPresenter2 createOrderListService() {
    OrderListPresenter2 instance = OrderReviewFactory.create();
    injectOrderListPresenter2(instance);
    return instance;
  }

  /**
   * Presenter for ClearZeroSetActivity, from OrderWishlistFactory, filled by
   * injectZeroSetPresenter.
   */
  private ZeroSetPresenter createClearZeroService() {
    ZeroSetPresenter instance = OrderWishlistFactory.create();
    injectZeroSetPresenter(instance);
    return instance;
  }

  /**
   * Presenter for SendProductsActivity, from OrderLineFactory, filled by
   * injectSendProductPresenter.
   */
  private SendProductPresenter createSendProductsService() {
    SendProductPresenter instance = OrderLineFactory.create();
    injectSendProductPresenter(instance);
    return instance;
  }

  /**
   * Presenter for OrderReturnSuccessActivity: an AfterSaleDetailPresenter from OrderNoteFactory.
   */
  private AfterSaleDetailPresenter createReturnSuccessService() {
    AfterSaleDetailPresenter instance = OrderNoteFactory.create();
    injectAfterSaleDetailPresenter(instance);
    return instance;
  }

  /**
   * Presenter for SearchOrderActivity: an OrderListPresenter3 from OrderTicketFactory, separate
   * from the list screens' presenters.
   */
  private OrderListPresenter3 createSearchService() {
    OrderListPresenter3 instance = OrderTicketFactory.create();
    injectOrderListPresenter3(instance);
    return instance;
  }

  /**
   * Presenter for DiscussRecordActivity, from OrderVoucherFactory.
   */
  private DiscussPresenter createDiscussService() {
    DiscussPresenter instance = OrderVoucherFactory.create();
    injectDiscussPresenter(instance);
    return instance;
  }

  /**
   * Presenter for LogisticDetailActivity: a ModifyLogisticsPresenter from OrderProfileFactory.
   */
  private ModifyLogisticsPresenter createLogisticService() {
    ModifyLogisticsPresenter instance = OrderProfileFactory.create();
    injectModifyLogisticsPresenter(instance);
    return instance;
  }

  /**
   * Presenter for AfterSaleOrderDetailActivity, reached through injectOrderDetailActivity2.
   */
  private AfterSaleOrderPresenter createOrderService() {
    AfterSaleOrderPresenter instance = OrderAccountFactory.create();
    injectAfterSaleOrderPresenter(instance);
    return instance;
  }

  /**
   * Presenter for PaySuccessActivity: a CommonOrderPresenter from OrderRefundFactory.
   */
  private CommonOrderPresenter createPaySuccessService() {
    CommonOrderPresenter instance = OrderRefundFactory.create();
    injectCommonOrderPresenter(instance);
    return instance;
  }

  /**
   * Presenter for LinkOrderDetailActivity: a LinkOrderPresenter from OrderWalletFactory.
   */
  private LinkOrderPresenter createLinkDetailService() {
    LinkOrderPresenter instance = OrderWalletFactory.create();
    injectLinkOrderPresenter(instance);
    return instance;
  }

  /**
   * Backs CashCheckActivity, which receives it through PayMvpActivityMembersInjector.
   */
  private CashPayPresenter createCashService() {
    CashPayPresenter instance = OrderInvoiceFactory.create();
    // Fields are filled before the return, so CashCheckActivity never holds a presenter that lacks
    // its OrderApi.
    injectCashPayPresenter(instance);
    return instance;
  }

  /**
   * Presenter for NetOrderListFragment, passed through PresenterMembersInjector. Like the other
   * fragment, it receives no bar.
   */
  private OrderListPresenter createPaySignService() {
    OrderListPresenter instance = OrderPaymentFactory.create();
    injectOrderListPresenter(instance);
    return instance;
  }

  /**
   * Copies the two builder fields and keeps no reference to the builder, so later builder changes
   * do not reach this component. orderModule is non-null here because build fills in a default,
   * and appComponent is non-null because build throws otherwise.
   */
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
    this.orderModule = builder.orderModule;
  }

  /**
   * The bar is set before the presenter. If getImmersionBar returns null, the NullPointerException
   * comes before createPayService runs, so no presenter or OrderApi is built for a screen that
   * cannot be injected.
   */
  private ConfirmOrderActivity injectConfirmOrderActivity(ConfirmOrderActivity instance) {
    BaseActivityInjector.injectBar(
    instance, 
    Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, createPayService());
    return instance;
  }

  /**
   * The bar comes from the shared PageComponent and the presenter from createCashService.
   * injectCashCheck ignores the returned instance.
   */
  private CashCheckActivity injectCashCheckActivity(CashCheckActivity instance) {
    BaseActivityInjector.injectBar(
    instance, 
    Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    // CashCheck, SwipeCardPayByN5 and CheckOut take their presenter through
    // PayMvpActivityMembersInjector, not BaseMvpActivityInjector. A new pay screen must be
    // added with the injector its base class expects.
    PayMvpActivityMembersInjector.injectPresenter(instance, createCashService());
    return instance;
  }

  /**
   * Bar first, then a fresh OrderListPresenter2. Opening the list twice yields two unrelated
   * presenters.
   */
  private OrderListActivity injectOrderListActivity(OrderListActivity instance) {
    BaseActivityInjector.injectBar(
    instance, 
    Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, createOrderListService());
    return instance;
  }

  /**
   * Same bar-then-presenter order. The presenter is an OrderHandlePresenter built by
   * createOrderDetailService.
   */
  private OrderDetailActivity injectOrderDetailActivity(OrderDetailActivity instance) {
    BaseActivityInjector.injectBar(
    instance, 
    Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, createOrderDetailService());
    return instance;
  }

  /**
   * The public entry points discard the returned instance. Callers depend only on the fields being
   * set on the object they passed in.
   */
  @Override
  public void injectConfirmOrder(ConfirmOrderActivity confirmOrderActivity) {
    injectConfirmOrderActivity(confirmOrderActivity);
  }

  /**
   * Forwards to injectCashCheckActivity. The parameter is a CashCheckActivity, whatever its name.
   */
  @Override
  public void injectCashCheck(CashCheckActivity linkDetailActivity) {
    injectCashCheckActivity(linkDetailActivity);
  }

  /**
   * Forwards to injectOrderListActivity with the given OrderListActivity.
   */
  @Override
  public void injectOrderList(OrderListActivity linkOrderPaidActivity) {
    injectOrderListActivity(linkOrderPaidActivity);
  }

  @Override
  public void injectOrderDetail(OrderDetailActivity linkOrderDetailActivity) {
    injectOrderDetailActivity(linkOrderDetailActivity);
  }

  /**
   * Forwards to injectSwipeCardPayByN5Activity. The argument is a SwipeCardPayByN5Activity.
   */
  @Override
  public void injectSwipeCardPayByN5(SwipeCardPayByN5Activity n5PaySignActivity) {
    injectSwipeCardPayByN5Activity(n5PaySignActivity);
  }

  /**
   * Uses createSwipeCardService, so this screen gets a PayOrderPresenter and never the
   * PayOrderPresenter2 used by checkout.
   */
  private SwipeCardPayByN5Activity injectSwipeCardPayByN5Activity(SwipeCardPayByN5Activity instance) {
    BaseActivityInjector.injectBar(
    instance, 
    Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    PayMvpActivityMembersInjector.injectPresenter(instance, createSwipeCardService());
    return instance;
  }

  @Override
  public void injectCheckOut(CheckOutActivity checkOutActivity) {
    injectCheckOutActivity(checkOutActivity);
  }

  /**
   * Checkout screen. The bar is taken before createCheckOutService, so a null bar aborts before
   * any OrderServiceImpl is made.
   */
  private CheckOutActivity injectCheckOutActivity(CheckOutActivity instance) {
    BaseActivityInjector.injectBar(
    instance, 
    Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    PayMvpActivityMembersInjector.injectPresenter(instance, createCheckOutService());
    return instance;
  }

  /**
   * N5PaySignActivity takes its presenter through BaseMvpActivityInjector, unlike
   * SwipeCardPayByN5Activity.
   */
  private N5PaySignActivity injectN5PaySignActivity(N5PaySignActivity instance) {
    BaseActivityInjector.injectBar(
    instance, 
    Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, createN5SignService());
    return instance;
  }

  @Override
  public void injectN5PaySign(N5PaySignActivity n5PaySignActivity) {
    injectN5PaySignActivity(n5PaySignActivity);
  }

  /**
   * Bar, then a LinkOrderPresenter from createLinkDetailService.
   */
  private LinkOrderDetailActivity injectLinkOrderDetailActivity(LinkOrderDetailActivity instance) {
    BaseActivityInjector.injectBar(
    instance, 
    Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, createLinkDetailService());
    return instance;
  }

  @Override
  public void injectLinkOrderDetail(LinkOrderDetailActivity linkDetailActivity) {
    injectLinkOrderDetailActivity(linkDetailActivity);
  }

  /**
   * Fragments get no bar. Only the presenter is set, through PresenterMembersInjector, so
   * getImmersionBar is never read on this path.
   */
  private NetOrderListFragment injectNetOrderListFragment(NetOrderListFragment instance) {
    PresenterMembersInjector.injectPresenter(instance, createPaySignService());
    return instance;
  }

  /**
   * The ActivityInjector method is named injectServiceFragment but takes a NetOrderListFragment.
   */
  @Override
  public void injectServiceFragment(NetOrderListFragment orderFragment) {
    injectNetOrderListFragment(orderFragment);
  }

  /**
   * Same presenter-only injection as the other fragment, using the AfterSaleOrderListPresenter
   * from createLinkService.
   */
  private AfterSaleOrderListFragment injectAfterSaleOrderListFragment(AfterSaleOrderListFragment instance) {
    PresenterMembersInjector.injectPresenter(instance, createLinkService());
    return instance;
  }

  /**
   * The ActivityInjector method injectOrderFragment takes an AfterSaleOrderListFragment.
   */
  @Override
  public void injectOrderFragment(AfterSaleOrderListFragment linkOrderFragment) {
    injectAfterSaleOrderListFragment(linkOrderFragment);
  }

  @Override
  public void injectPayType(PayTypeActivity linkPayTypeActivity) {
    injectPayTypeActivity(linkPayTypeActivity);
  }

  @Override
  public void injectPaySuccess(PaySuccessActivity linkPaySuccessActivity) {
    injectPaySuccessActivity(linkPaySuccessActivity);
  }

  /**
   * Bar, then a CommonOrderPresenter from createPaySuccessService, through
   * BaseMvpActivityInjector.
   */
  private PaySuccessActivity injectPaySuccessActivity(PaySuccessActivity instance) {
    BaseActivityInjector.injectBar(
    instance, 
    Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, createPaySuccessService());
    return instance;
  }

  /**
   * The presenter goes through BaseTakePhotoActivityInjector. If PayTypeActivity's base class
   * changes, this call must change with it.
   */
  private PayTypeActivity injectPayTypeActivity(PayTypeActivity instance) {
    BaseActivityInjector.injectBar(
    instance, 
    Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    BaseTakePhotoActivityInjector.injectPresenter(instance, createPayTypeService());
    return instance;
  }

  @Override
  public void injectClearZeroSet(ClearZeroSetActivity clearZeroSetActivity) {
    injectClearZeroSetActivity(clearZeroSetActivity);
  }

  /**
   * Bar, then a ZeroSetPresenter. Nothing is shared with other screens except the PageComponent
   * values and orderModule.
   */
  private ClearZeroSetActivity injectClearZeroSetActivity(ClearZeroSetActivity instance) {
    BaseActivityInjector.injectBar(
    instance, 
    Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, createClearZeroService());
    return instance;
  }

  @Override
  public void injectSendProducts(SendProductsActivity sendProductsActivity) {
    injectSendProductsActivity(sendProductsActivity);
  }

  /**
   * Bar, then a SendProductPresenter from createSendProductsService.
   */
  private SendProductsActivity injectSendProductsActivity(SendProductsActivity instance) {
    BaseActivityInjector.injectBar(
    instance, 
    Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, createSendProductsService());
    return instance;
  }

  @Override
  public void injectOrderReturnSuccess(OrderReturnSuccessActivity orderReturnSuccessActivity) {
    injectOrderReturnSuccessActivity(orderReturnSuccessActivity);
  }

  /**
   * Bar, then an AfterSaleDetailPresenter from createReturnSuccessService.
   */
  private OrderReturnSuccessActivity injectOrderReturnSuccessActivity(OrderReturnSuccessActivity instance) {
    BaseActivityInjector.injectBar(
    instance, 
    Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, createReturnSuccessService());
    return instance;
  }

  @Override
  public void injectSearchOrder(SearchOrderActivity searchOrderActivity) {
    injectSearchOrderActivity(searchOrderActivity);
  }

  /**
   * Bar, then an OrderListPresenter3 from createSearchService.
   */
  private SearchOrderActivity injectSearchOrderActivity(SearchOrderActivity instance) {
    BaseActivityInjector.injectBar(
    instance, 
    Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, createSearchService());
    return instance;
  }

  @Override
  public void injectDiscussRecord(DiscussRecordActivity discussRecordActivity) {
    injectDiscussRecordActivity(discussRecordActivity);
  }

  /**
   * Bar, then a DiscussPresenter from createDiscussService.
   */
  private DiscussRecordActivity injectDiscussRecordActivity(DiscussRecordActivity instance) {
    BaseActivityInjector.injectBar(
    instance, 
    Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, createDiscussService());
    return instance;
  }

  @Override
  public void injectLogisticDetail(LogisticDetailActivity logisticDetailActivity) {
    injectLogisticDetailActivity(logisticDetailActivity);
  }

  /**
   * Bar, then a ModifyLogisticsPresenter from createLogisticService.
   */
  private LogisticDetailActivity injectLogisticDetailActivity(LogisticDetailActivity instance) {
    BaseActivityInjector.injectBar(
    instance, 
    Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, createLogisticService());
    return instance;
  }

  /**
   * Forwards to injectOrderDetailActivity2, the AfterSaleOrderDetailActivity variant, not to
   * injectOrderDetailActivity.
   */
  @Override
  public void injectAfterSaleOrderDetail(AfterSaleOrderDetailActivity orderClearZeroSetActivity) {
    injectOrderDetailActivity2(orderClearZeroSetActivity);
  }

  /**
   * Bar, then an AfterSaleOrderPresenter from createOrderService, through BaseMvpActivityInjector.
   */
  private AfterSaleOrderDetailActivity injectOrderDetailActivity2(AfterSaleOrderDetailActivity instance) {
    BaseActivityInjector.injectBar(
    instance, 
    Preconditions.checkNotNull(appComponent.getImmersionBar(), "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivityInjector.injectPresenter(instance, createOrderService());
    return instance;
  }

  /**
   * Sets the three presenter dependencies in a fixed order: lifecycle provider, context, then
   * OrderApi. The first two come from the shared PageComponent and the OrderApi is built new. A
   * null from either getter throws before createOrderRepository runs, so no service objects are
   * made for a presenter that fails.
   */
  private BasicOrderPresenter injectBasicOrderPresenter(BasicOrderPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    OrderAddressInjector.inject(instance, createOrderRepository());
    return instance;
  }

  /**
   * Builds the OrderApi by passing orderModule and a new OrderServiceImpl to
   * OrderServiceProvider.provideService. Every call makes a fresh OrderServiceImpl, and
   * orderModule is the only input shared between calls.
   */
  private OrderApi createOrderRepository() {
    return OrderServiceProvider.provideService(orderModule, createOrderRemoteSource());
  }

  /**
   * PayActivityPresenterFactory.create() yields the bare OrderServiceImpl. injectOrderServiceImpl
   * runs before it is returned, so provideService receives a service that already holds its
   * OrderRepository.
   */
  private OrderServiceImpl createOrderRemoteSource() {
    OrderServiceImpl instance = PayActivityPresenterFactory.create();
    injectOrderServiceImpl(instance);
    return instance;
  }

  /**
   * The OrderRepository is constructed directly here rather than taken from a module, so each
   * OrderServiceImpl gets its own.
   */
  private OrderServiceImpl injectOrderServiceImpl(OrderServiceImpl instance) {
    PayActivityMembersInjector.injectOrderRepository(instance, new OrderRepository());
    return instance;
  }

  /**
   * Lifecycle provider, context, then OrderApi via OrderShipmentInjector, for the order detail
   * screen.
   */
  private OrderHandlePresenter injectOrderHandlePresenter(OrderHandlePresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    OrderShipmentInjector.inject(instance, createOrderRepository());
    return instance;
  }

  /**
   * Same three steps. The OrderApi goes through OrderItemInjector for the swipe-card screen's
   * presenter.
   */
  private PayOrderPresenter injectPayOrderPresenter(PayOrderPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    OrderItemInjector.inject(instance, createOrderRepository());
    return instance;
  }

  /**
   * Same three steps, with OrderCatalogInjector receiving the OrderApi for the checkout presenter.
   */
  private PayOrderPresenter2 injectPayOrderPresenter2(PayOrderPresenter2 instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    OrderCatalogInjector.inject(instance, createOrderRepository());
    return instance;
  }

  /**
   * Same three steps. OrderContactInjector receives the OrderApi for the after-sale list
   * fragment's presenter.
   */
  private AfterSaleOrderListPresenter injectAfterSaleOrderListPresenter(AfterSaleOrderListPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    OrderContactInjector.inject(instance, createOrderRepository());
    return instance;
  }

  /**
   * Same three steps. OrderReceiptInjector receives the OrderApi for the pay-type presenter.
   */
  private PayPresenter injectPayPresenter(PayPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    OrderReceiptInjector.inject(instance, createOrderRepository());
    return instance;
  }

  /**
   * Same three steps. OrderCouponInjector receives the OrderApi for the confirm-order presenter.
   */
  private CreateOrderPresenter injectCreateOrderPresenter(CreateOrderPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    OrderCouponInjector.inject(instance, createOrderRepository());
    return instance;
  }

  /**
   * Same three steps. OrderReviewInjector receives the OrderApi for the order-list activity's
   * presenter.
   */
  private OrderListPresenter2 injectOrderListPresenter2(OrderListPresenter2 instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    OrderReviewInjector.inject(instance, createOrderRepository());
    return instance;
  }

  /**
   * Same three steps. OrderWishlistInjector receives the OrderApi for the zero-set presenter.
   */
  private ZeroSetPresenter injectZeroSetPresenter(ZeroSetPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    OrderWishlistInjector.inject(instance, createOrderRepository());
    return instance;
  }

  /**
   * Same three steps. OrderLineInjector receives the OrderApi for the send-products presenter.
   */
  private SendProductPresenter injectSendProductPresenter(SendProductPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    OrderLineInjector.inject(instance, createOrderRepository());
    return instance;
  }

  /**
   * Same three steps. OrderNoteInjector receives the OrderApi for the return-success presenter.
   */
  private AfterSaleDetailPresenter injectAfterSaleDetailPresenter(AfterSaleDetailPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    OrderNoteInjector.inject(instance, createOrderRepository());
    return instance;
  }

  /**
   * Same three steps. OrderTicketInjector receives the OrderApi for the search presenter.
   */
  private OrderListPresenter3 injectOrderListPresenter3(OrderListPresenter3 instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    OrderTicketInjector.inject(instance, createOrderRepository());
    return instance;
  }

  /**
   * Same three steps. OrderVoucherInjector receives the OrderApi for the discuss presenter.
   */
  private DiscussPresenter injectDiscussPresenter(DiscussPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    OrderVoucherInjector.inject(instance, createOrderRepository());
    return instance;
  }

  /**
   * Same three steps. OrderProfileInjector receives the OrderApi for the logistics presenter.
   */
  private ModifyLogisticsPresenter injectModifyLogisticsPresenter(ModifyLogisticsPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    OrderProfileInjector.inject(instance, createOrderRepository());
    return instance;
  }

  /**
   * Same three steps. OrderAccountInjector receives the OrderApi for the after-sale detail
   * presenter.
   */
  private AfterSaleOrderPresenter injectAfterSaleOrderPresenter(AfterSaleOrderPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    OrderAccountInjector.inject(instance, createOrderRepository());
    return instance;
  }

  /**
   * Same three steps. OrderRefundInjector receives the OrderApi for the pay-success presenter.
   */
  private CommonOrderPresenter injectCommonOrderPresenter(CommonOrderPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    OrderRefundInjector.inject(instance, createOrderRepository());
    return instance;
  }

  /**
   * Same three steps. OrderWalletInjector receives the OrderApi for the link-order detail
   * presenter.
   */
  private LinkOrderPresenter injectLinkOrderPresenter(LinkOrderPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    OrderWalletInjector.inject(instance, createOrderRepository());
    return instance;
  }

  /**
   * Same three steps. OrderInvoiceInjector receives the OrderApi for the cash-pay presenter.
   */
  private CashPayPresenter injectCashPayPresenter(CashPayPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    OrderInvoiceInjector.inject(instance, createOrderRepository());
    return instance;
  }

  /**
   * Same three steps. OrderPaymentInjector receives the OrderApi for the net order list fragment's
   * presenter.
   */
  private OrderListPresenter injectOrderListPresenter(OrderListPresenter instance) {
    BasePresenterMembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterMembersInjector.injectContext(instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    OrderPaymentInjector.inject(instance, createOrderRepository());
    return instance;
  }

  /**
   * Collects the two inputs for the component. Setters return this for chaining, and a setter may
   * be called again, with the last value kept.
   */
  public static final class Builder {
    /**
     * Required. build throws IllegalStateException if this was never set.
     */
    private PageComponent appComponent;

    /**
     * Optional. It stays null until build, which then creates a default OrderServiceModule.
     */
    private OrderServiceModule orderModule;

    /**
     * Private, so a Builder is obtained only from OrderCenterComponent.builder().
     */
    private Builder() {
    }

    /**
     * Returns the component typed as ActivityInjector. The default module is stored before the
     * appComponent check, so a build that throws still leaves that module on the builder. A later
     * build after setAppComponent reuses the same default instance.
     */
    public ActivityInjector build() {
      if (orderModule == null) {
       this.orderModule = new OrderServiceModule();
      }
      // The exception message is PageComponent's canonical class name followed by " must be set".
      if (appComponent == null) {
        throw new IllegalStateException(PageComponent.class.getCanonicalName() + " must be set");
      }
      return new OrderCenterComponent(this);
    }

    /**
     * Rejects null through Preconditions.checkNotNull, so a null cannot clear a module already
     * set. The default in build applies only if this was never called.
     */
    public Builder setOrderModule(OrderServiceModule orderModule) {
      this.orderModule = Preconditions.checkNotNull(orderModule);
      return this;
    }

    /**
     * Rejects null in the same way. Setting it is what lets build succeed instead of throwing
     * IllegalStateException.
     */
    public Builder setAppComponent(PageComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
