package com.valbetor.usercenter.presenter;

/**
 * Builds a bare ProcessPresenter; ProcessPresenterMembersInjector sets userService afterwards.
 */
public final class ProcessPresenterFactory {

  public static ProcessPresenter create() {
    return new ProcessPresenter();
  }
}
