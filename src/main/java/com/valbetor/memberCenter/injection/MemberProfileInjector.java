/*
 * Completes a ScanMemberPresenter by assigning the given service to its memberService field
 * directly.
 */
package com.valbetor.memberCenter.injection;

import com.valbetor.memberCenter.service.MemberService;

public final class MemberProfileInjector {
  public static void inject(ScanMemberPresenter instance, MemberService memberService) {
    instance.memberService = memberService;
  }
}
