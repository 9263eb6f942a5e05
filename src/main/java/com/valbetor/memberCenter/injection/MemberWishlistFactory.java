package com.valbetor.memberCenter.injection;

/**
 * Returns a new MemberByMobilePresenter per call; MemberWishlistInjector sets memberService.
 */
public final class MemberWishlistFactory {
  public static MemberByMobilePresenter create() {
    return new MemberByMobilePresenter();
  }
}
