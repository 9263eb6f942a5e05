package com.valbetor.memberCenter.injection;

/**
 * Returns a new ConsumeRecordPresenter per call; MemberPaymentInjector sets memberService.
 */
public final class MemberPaymentFactory {
  public static ConsumeRecordPresenter create() {
    return new ConsumeRecordPresenter();
  }
}
