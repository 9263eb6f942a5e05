package com.valbetor.usercenter.presenter;

/**
 * Builds a bare LoginPresenter; LoginPresenterMembersInjector sets userService afterwards.
 */
public final class LoginPresenterFactory {

  public static LoginPresenter create() {
    return new LoginPresenter();
  }
}
