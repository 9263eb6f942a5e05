package com.valbetor.memberCenter.injection;

/**
 * Returns a new MemberByNumberPresenter per call; MemberReviewInjector sets memberService.
 */
public final class MemberReviewFactory {
  public static MemberByNumberPresenter create() {
    return new MemberByNumberPresenter();
  }
}
