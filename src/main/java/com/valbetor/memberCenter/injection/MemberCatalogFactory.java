package com.valbetor.memberCenter.injection;

/**
 * Returns a new MemberGradePresenter per call; MemberCatalogInjector sets memberService.
 */
public final class MemberCatalogFactory {
  public static MemberGradePresenter create() {
    return new MemberGradePresenter();
  }
}
