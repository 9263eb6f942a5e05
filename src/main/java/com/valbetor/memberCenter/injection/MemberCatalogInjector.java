/*
 * Writes the given MemberService into a MemberGradePresenter's memberService field, replacing any
 * earlier value.
 */
package com.valbetor.memberCenter.injection;

import com.valbetor.memberCenter.service.MemberService;

public final class MemberCatalogInjector {
  public static void inject(MemberGradePresenter instance, MemberService memberService) {
    instance.memberService = memberService;
  }
}
