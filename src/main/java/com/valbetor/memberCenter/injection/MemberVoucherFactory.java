package com.valbetor.memberCenter.injection;

/**
 * Returns a new MemberGradeEditPresenter per call; MemberVoucherInjector sets memberService.
 */
public final class MemberVoucherFactory {
  public static MemberGradeEditPresenter create() {
    return new MemberGradeEditPresenter();
  }
}
