/*
 * Stores a lifecycle and an event mapping. When called on a source, it returns source.b applied to
 * the Boolean stream that e_2.a builds from them. Equality, hashing and toString use exactly these
 * two fields.
 */
package com.trello.rxlifecycle;

import rx.l.o;

final class f_2<T, R> implements c_2<T> {
    final rx.c_2<R> sharedLifecycle;
    final o<R, R> correspondingEvents;

    public f_2(rx.c_2<R> sharedLifecycle, o<R, R> correspondingEvents) {
        this.sharedLifecycle = sharedLifecycle;
        this.correspondingEvents = correspondingEvents;
    }

    @Override
    public rx.c_2<T> call(rx.c_2<T> source) {
        return source.b(e_2.a(sharedLifecycle, correspondingEvents));
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match is required, so a subclass instance never equals this one.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        f_2 that = (f_2) o;

        if (!sharedLifecycle.equals(that.sharedLifecycle)) {
            return false;
        }
        return correspondingEvents.equals(that.correspondingEvents);

    }

    @Override
    public int hashCode() {
        // Example: field hashes of 2 and 5 give 31*2+5 = 67.
        int result = sharedLifecycle.hashCode();
        result = 31 * result + correspondingEvents.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "UntilCorrespondingEventObservableTransformer{" +
                "sharedLifecycle=" + sharedLifecycle +
                ", correspondingEvents=" + correspondingEvents +
                '}';
    }
}
