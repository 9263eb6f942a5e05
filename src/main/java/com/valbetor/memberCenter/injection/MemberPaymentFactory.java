package com.valbetor.memberCenter.injection;

/**
 * Returns a new ConsumeRecordPresenter per call; MemberPaymentInjector sets shopInfoService.
 */
public final class MemberPaymentFactory {
  public static ConsumeRecordPresenter create() {
    return new ConsumeRecordPresenter();
  }
}
