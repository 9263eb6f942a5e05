/*
 * Completes a ManageMemberPresenter by assigning the given service to its memberService field
 * directly.
 */
package com.valbetor.memberCenter.injection;

import com.valbetor.memberCenter.service.MemberService;

public final class MemberWalletInjector {
  public static void inject(ManageMemberPresenter instance, MemberService memberService) {
    instance.memberService = memberService;
  }
}
