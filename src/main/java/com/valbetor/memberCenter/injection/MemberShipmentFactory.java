package com.valbetor.memberCenter.injection;

/**
 * Returns a new RechargeRecordPresenter per call; MemberShipmentInjector sets memberService.
 */
public final class MemberShipmentFactory {
  public static RechargeRecordPresenter create() {
    return new RechargeRecordPresenter();
  }
}
