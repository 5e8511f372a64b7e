package de.talvovio.meincongstar.shared.util;

import rx.Subscriber;

/**
 * A subscriber for hot observables, which emit for as long as they are subscribed and never
 * complete: completion needs no handling, so subclasses implement onNext and onError only.
 */
public abstract class HotSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }
}
