/*
 * Writes the given MemberService into a MemberGradeEditPresenter's memberService field, replacing
 * any earlier value.
 */
package com.valbetor.memberCenter.injection;

import com.valbetor.memberCenter.service.MemberService;

public final class MemberVoucherInjector {
  public static void inject(MemberGradeEditPresenter instance, MemberService memberService) {
    instance.memberService = memberService;
  }
}
