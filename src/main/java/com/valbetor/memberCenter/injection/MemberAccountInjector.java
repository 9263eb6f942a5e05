/*
 * Writes the given MemberService into a CheckPhonePresenter's memberService field, replacing any
 * earlier value.
 */
package com.valbetor.memberCenter.injection;

import com.valbetor.memberCenter.service.MemberService;

public final class MemberAccountInjector {
  public static void inject(CheckPhonePresenter instance, MemberService memberService) {
    instance.memberService = memberService;
  }
}
