package com.valbetor.memberCenter.injection;

/**
 * Returns a new ScanMemberPresenter per call; MemberProfileInjector sets memberService.
 */
public final class MemberProfileFactory {
  public static ScanMemberPresenter create() {
    return new ScanMemberPresenter();
  }
}
