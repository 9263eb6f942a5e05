package com.valbetor.usercenter.presenter;

/**
 * Builds a bare MessageListPresenter; MessageListPresenterMembersInjector sets userService afterwards.
 */
public final class MessageListPresenterFactory {

  public static MessageListPresenter create() {
    return new MessageListPresenter();
  }
}
