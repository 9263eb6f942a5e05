package com.valbetor.usercenter.presenter;

/**
 * Builds a bare ShiftPresenter; ShiftPresenterMembersInjector sets userService afterwards.
 */
public final class ShiftPresenterFactory {

  public static ShiftPresenter create() {
    return new ShiftPresenter();
  }
}
