package com.valbetor.memberCenter.injection;

/**
 * Returns a new RechargeRecordPresenter per call; MemberShipmentInjector sets shopInfoService.
 */
public final class MemberShipmentFactory {
  public static RechargeRecordPresenter create() {
    return new RechargeRecordPresenter();
  }
}
