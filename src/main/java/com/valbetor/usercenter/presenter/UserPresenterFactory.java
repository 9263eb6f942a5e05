package com.valbetor.usercenter.presenter;

/**
 * Builds a bare UserPresenter; UserPresenterMembersInjector sets userService afterwards.
 */
public final class UserPresenterFactory {

  public static UserPresenter create() {
    return new UserPresenter();
  }
}
