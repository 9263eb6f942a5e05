/*
 * Completes a MainPackagePresenter by assigning the given service to its memberService field
 * directly.
 */
package com.valbetor.memberCenter.injection;

import com.valbetor.memberCenter.service.MemberService;

public final class MemberAddressInjector {
  public static void inject(MainPackagePresenter instance, MemberService memberService) {
    instance.memberService = memberService;
  }
}
