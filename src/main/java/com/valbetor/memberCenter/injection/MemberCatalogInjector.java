package com.valbetor.memberCenter.injection;

import com.valbetor.memberCenter.service.MemberService;

public final class MemberCatalogInjector {
  public static void inject(MemberGradePresenter instance, MemberService shopInfoService) {
    instance.shopInfoService = shopInfoService;
  }
}
