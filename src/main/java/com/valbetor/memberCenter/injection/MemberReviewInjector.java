/*
 * Writes the given MemberService into a MemberByNumberPresenter's memberService field, replacing
 * any earlier value.
 */
package com.valbetor.memberCenter.injection;

import com.valbetor.memberCenter.service.MemberService;

public final class MemberReviewInjector {
  public static void inject(MemberByNumberPresenter instance, MemberService memberService) {
    instance.memberService = memberService;
  }
}
