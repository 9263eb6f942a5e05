package com.valbetor.memberCenter.injection;

/**
 * Returns a new ManageMemberPresenter per call; MemberWalletInjector sets memberService.
 */
public final class MemberWalletFactory {
  public static ManageMemberPresenter create() {
    return new ManageMemberPresenter();
  }
}
