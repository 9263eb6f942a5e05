package com.valbetor.usercenter.presenter;

/**
 * Builds a bare StaffPresenter; StaffPresenterMembersInjector sets userService afterwards.
 */
public final class StaffPresenterFactory {

  public static StaffPresenter create() {
    return new StaffPresenter();
  }
}
