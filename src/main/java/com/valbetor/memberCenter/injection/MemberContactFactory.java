package com.valbetor.memberCenter.injection;

/**
 * Returns a new OpenMerVipPresenter per call; MemberContactInjector sets memberService.
 */
public final class MemberContactFactory {
  public static OpenMerVipPresenter create() {
    return new OpenMerVipPresenter();
  }
}
