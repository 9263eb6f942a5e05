package com.valbetor.usercenter.presenter;

/**
 * Builds a bare RegisterPresenter; RegisterPresenterMembersInjector sets userService afterwards.
 */
public final class RegisterPresenterFactory {

  public static RegisterPresenter create() {
    return new RegisterPresenter();
  }
}
