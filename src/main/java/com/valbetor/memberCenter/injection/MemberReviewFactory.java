package com.valbetor.memberCenter.injection;

/**
 * Returns a new MemberByNumberPresenter per call; MemberReviewInjector sets shopInfoService.
 */
public final class MemberReviewFactory {
  public static MemberByNumberPresenter create() {
    return new MemberByNumberPresenter();
  }
}
