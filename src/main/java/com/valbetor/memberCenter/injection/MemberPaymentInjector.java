/*
 * Writes the given MemberService into a ConsumeRecordPresenter's memberService field, replacing
 * any earlier value.
 */
package com.valbetor.memberCenter.injection;

import com.valbetor.memberCenter.service.MemberService;

public final class MemberPaymentInjector {
  public static void inject(ConsumeRecordPresenter instance, MemberService memberService) {
    instance.memberService = memberService;
  }
}
