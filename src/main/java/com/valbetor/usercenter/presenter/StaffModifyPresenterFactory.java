package com.valbetor.usercenter.presenter;

/**
 * Builds a bare StaffModifyPresenter; StaffModifyPresenterMembersInjector sets userService afterwards.
 */
public final class StaffModifyPresenterFactory {

  public static StaffModifyPresenter create() {
    return new StaffModifyPresenter();
  }
}
