package com.valbetor.usercenter.presenter;

/**
 * Builds a bare RoleListPresenter; RoleListPresenterMembersInjector sets userService afterwards.
 */
public final class RoleListPresenterFactory {

  public static RoleListPresenter create() {
    return new RoleListPresenter();
  }
}
