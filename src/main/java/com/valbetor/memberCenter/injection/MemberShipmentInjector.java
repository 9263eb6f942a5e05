package com.valbetor.memberCenter.injection;

import com.valbetor.memberCenter.service.MemberService;

public final class MemberShipmentInjector {
  public static void inject(RechargeRecordPresenter instance, MemberService shopInfoService) {
    instance.shopInfoService = shopInfoService;
  }
}
