package com.valbetor.usercenter.presenter;

/**
 * Builds a bare ShiftDailyPresenter; ShiftDailyPresenterMembersInjector sets userService afterwards.
 */
public final class ShiftDailyPresenterFactory {

  public static ShiftDailyPresenter create() {
    return new ShiftDailyPresenter();
  }
}
