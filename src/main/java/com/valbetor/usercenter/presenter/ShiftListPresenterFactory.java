package com.valbetor.usercenter.presenter;

/**
 * Builds a bare ShiftListPresenter; ShiftListPresenterMembersInjector sets userService afterwards.
 */
public final class ShiftListPresenterFactory {

  public static ShiftListPresenter create() {
    return new ShiftListPresenter();
  }
}
