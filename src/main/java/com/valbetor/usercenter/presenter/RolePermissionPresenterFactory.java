package com.valbetor.usercenter.presenter;

/**
 * Builds a bare RolePermissionPresenter; RolePermissionPresenterMembersInjector sets userService afterwards.
 */
public final class RolePermissionPresenterFactory {

  public static RolePermissionPresenter create() {
    return new RolePermissionPresenter();
  }
}
