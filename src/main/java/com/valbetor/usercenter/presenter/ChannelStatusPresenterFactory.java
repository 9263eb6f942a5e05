package com.valbetor.usercenter.presenter;

/**
 * Builds a bare ChannelStatusPresenter; ChannelStatusPresenterMembersInjector sets userService afterwards.
 */
public final class ChannelStatusPresenterFactory {

  public static ChannelStatusPresenter create() {
    return new ChannelStatusPresenter();
  }
}
