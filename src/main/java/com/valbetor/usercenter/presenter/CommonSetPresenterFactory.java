package com.valbetor.usercenter.presenter;

/**
 * Builds a bare CommonSetPresenter; CommonSetPresenterMembersInjector sets userService afterwards.
 */
public final class CommonSetPresenterFactory {

  public static CommonSetPresenter create() {
    return new CommonSetPresenter();
  }
}
