package com.valbetor.memberCenter.injection;

/**
 * Returns a new MainPackagePresenter per call; MemberAddressInjector sets memberService.
 */
public final class MemberAddressFactory {
  public static MainPackagePresenter create() {
    return new MainPackagePresenter();
  }
}
