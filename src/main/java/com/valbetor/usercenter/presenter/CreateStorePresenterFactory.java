package com.valbetor.usercenter.presenter;

/**
 * Builds a bare CreateStorePresenter; CreateStorePresenterMembersInjector sets userService afterwards.
 */
public final class CreateStorePresenterFactory {

  public static CreateStorePresenter create() {
    return new CreateStorePresenter();
  }
}
