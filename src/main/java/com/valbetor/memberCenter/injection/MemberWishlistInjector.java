/*
 * Writes the given MemberService into a MemberByMobilePresenter's memberService field, replacing
 * any earlier value.
 */
package com.valbetor.memberCenter.injection;

import com.valbetor.memberCenter.service.MemberService;

public final class MemberWishlistInjector {
  public static void inject(MemberByMobilePresenter instance, MemberService memberService) {
    instance.memberService = memberService;
  }
}
