package com.valbetor.memberCenter.injection;

/**
 * Returns a new IntegralRulePresenter per call; MemberInvoiceInjector sets memberService.
 */
public final class MemberInvoiceFactory {
  public static IntegralRulePresenter create() {
    return new IntegralRulePresenter();
  }
}
