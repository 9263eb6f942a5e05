/*
 * Completes an IntegralRulePresenter by assigning the given service to its memberService field
 * directly.
 */
package com.valbetor.memberCenter.injection;

import com.valbetor.memberCenter.service.MemberService;

public final class MemberInvoiceInjector {
  public static void inject(IntegralRulePresenter instance, MemberService memberService) {
    instance.memberService = memberService;
  }
}
