package com.valbetor.usercenter.presenter;

/**
 * Builds a bare StaffListPresenter; StaffListPresenterMembersInjector sets userService afterwards.
 */
public final class StaffListPresenterFactory {

  public static StaffListPresenter create() {
    return new StaffListPresenter();
  }
}
