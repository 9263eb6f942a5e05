package com.valbetor.memberCenter.injection;

/**
 * Returns a new MemberGradePresenter per call; MemberCatalogInjector sets shopInfoService.
 */
public final class MemberCatalogFactory {
  public static MemberGradePresenter create() {
    return new MemberGradePresenter();
  }
}
