package com.valbetor.usercenter.presenter;

/**
 * Builds a bare ShiftStatusPresenter; ShiftStatusPresenterMembersInjector sets userService afterwards.
 */
public final class ShiftStatusPresenterFactory {

  public static ShiftStatusPresenter create() {
    return new ShiftStatusPresenter();
  }
}
