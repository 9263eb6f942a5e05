/*
 * Completes an OpenMerVipPresenter by assigning the given service to its memberService field
 * directly.
 */
package com.valbetor.memberCenter.injection;

import com.valbetor.memberCenter.service.MemberService;

public final class MemberContactInjector {
  public static void inject(OpenMerVipPresenter instance, MemberService memberService) {
    instance.memberService = memberService;
  }
}
