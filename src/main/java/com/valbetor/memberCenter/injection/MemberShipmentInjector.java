/*
 * Completes a RechargeRecordPresenter by assigning the given service to its memberService field
 * directly.
 */
package com.valbetor.memberCenter.injection;

import com.valbetor.memberCenter.service.MemberService;

public final class MemberShipmentInjector {
  public static void inject(RechargeRecordPresenter instance, MemberService memberService) {
    instance.memberService = memberService;
  }
}
