package com.valbetor.usercenter.presenter;

/**
 * Builds a bare DefinedPayPresenter; DefinedPayPresenterMembersInjector sets userService afterwards.
 */
public final class DefinedPayPresenterFactory {

  public static DefinedPayPresenter create() {
    return new DefinedPayPresenter();
  }
}
