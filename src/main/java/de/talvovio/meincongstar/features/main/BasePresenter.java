package de.talvovio.meincongstar.features.main;

import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<T> implements Presenter<T> {
    protected T view;
    protected CompositeSubscription subscriptions;

    /**
     * If used without attaching a view, the {@link #subscriptions} will be null by default.
     */
    public void attach(T view) {
        this.view = view;
        // A new CompositeSubscription replaces the old one only when it is null or its a() returns
        // true.
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
    }

    /**
     * The name most presenters and views use for {@link #attach}.
     */
    public void attachView(T view) {
        attach(view);
    }

    public void detach() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        // The subscriptions object is kept, so a later attach decides whether to replace it.
        view = null;
    }
}
