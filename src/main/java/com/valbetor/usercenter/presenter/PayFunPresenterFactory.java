package com.valbetor.usercenter.presenter;

/**
 * Builds a bare PayFunPresenter; PayFunPresenterMembersInjector sets userService afterwards.
 */
public final class PayFunPresenterFactory {

  public static PayFunPresenter create() {
    return new PayFunPresenter();
  }
}
