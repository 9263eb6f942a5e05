package com.valbetor.memberCenter.injection;

/**
 * Returns a new CheckPhonePresenter per call; MemberAccountInjector sets memberService.
 */
public final class MemberAccountFactory {
  public static CheckPhonePresenter create() {
    return new CheckPhonePresenter();
  }
}
