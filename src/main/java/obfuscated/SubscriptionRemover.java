/*
 * Listener that, when called with a task, removes its stored subscriber from the owner registry's
 * subscriptions; the task argument is never read, so each remover detaches only the subscriber it
 * was built with.
 */
package obfuscated;

/**
 * removes the subscriber from its registry
 */
public final class SubscriptionRemover implements ActionListener3 {

    public final SubscriptionRegistry owner;
    public final TaskCompletionSourceObservable subscriber;

    public SubscriptionRemover(SubscriptionRegistry owner, TaskCompletionSourceObservable subscriber) {
        this.owner = owner;
        this.subscriber = subscriber;
    }

    @Override
    public final void unsubscribe(Task3 task) {
        SubscriptionRegistry owner = this.owner;
        TaskCompletionSourceObservable subscriber = this.subscriber;
        owner.subscriptions.remove(subscriber);
    }
}
