package com.valbetor.usercenter.presenter;

/**
 * Builds a bare RolePresenter; RolePresenterMembersInjector sets userService afterwards.
 */
public final class RolePresenterFactory {

  public static RolePresenter create() {
    return new RolePresenter();
  }
}
