/*
 * Dagger factory whose get() delegates to create(), so every call returns a new
 * TempleProductPresenter whose fields are not yet set.
 */
package com.valbetor.goodscenter.factories;

import dagger.internal.Factory;

public final class SessionFactory implements Factory<TempleProductPresenter> {
    @Override
    public TempleProductPresenter get() {
        return create();
    }

    public static TempleProductPresenter create() {
        return new TempleProductPresenter();
    }
}
