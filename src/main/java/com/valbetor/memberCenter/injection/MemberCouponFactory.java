package com.valbetor.memberCenter.injection;

/**
 * Returns a new MemberListPresenter per call; MemberCouponInjector sets memberService.
 */
public final class MemberCouponFactory {
  public static MemberListPresenter create() {
    return new MemberListPresenter();
  }
}
