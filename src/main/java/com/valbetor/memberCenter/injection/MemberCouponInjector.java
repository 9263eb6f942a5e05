/*
 * Writes the given MemberService into a MemberListPresenter's memberService field, replacing any
 * earlier value.
 */
package com.valbetor.memberCenter.injection;

import com.valbetor.memberCenter.service.MemberService;

public final class MemberCouponInjector {
  public static void inject(MemberListPresenter instance, MemberService memberService) {
    instance.memberService = memberService;
  }
}
