package com.valbetor.memberCenter.injection;

/**
 * Returns a new MemberByMobilePresenter per call; MemberWishlistInjector sets shopInfoService.
 */
public final class MemberWishlistFactory {
  public static MemberByMobilePresenter create() {
    return new MemberByMobilePresenter();
  }
}
