package com.valbetor.usercenter.presenter;

/**
 * Builds a bare BankListPresenter; BankListPresenterMembersInjector sets userService afterwards.
 */
public final class BankListPresenterFactory {

  public static BankListPresenter create() {
    return new BankListPresenter();
  }
}
