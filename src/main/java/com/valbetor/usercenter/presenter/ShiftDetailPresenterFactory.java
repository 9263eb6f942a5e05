package com.valbetor.usercenter.presenter;

/**
 * Builds a bare ShiftDetailPresenter; ShiftDetailPresenterMembersInjector sets userService afterwards.
 */
public final class ShiftDetailPresenterFactory {

  public static ShiftDetailPresenter create() {
    return new ShiftDetailPresenter();
  }
}
