/*
 * Dagger factory that builds a fresh NotePresenter through its no-argument constructor on every
 * get call, with no state.
 */
package com.valbetor.invoicecenter.inject;

import dagger.internal.Factory;

public final class HolderFactory implements Factory<NotePresenter> {

  public static NotePresenter createInstance() {
    return new NotePresenter();
  }

  @Override
  public NotePresenter get() {
    return createInstance();
  }
}
