/*
 * Action that subscribes an inner subscriber to source. Each item from source either schedules the
 * resubscribe action on worker or marks it as pending. Completion and errors pass straight to
 * downstream. The requested counter and the pending flag are shared with whatever created this
 * action, which decides when pending work resumes.
 */
package obfuscated;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class RequestOnScheduleAction implements Action3 {
    public final rx.j source;
    public final ErrorSink downstream;
    /**
     * Demand from downstream; a positive count lets an item trigger the action at once.
     */
    public final AtomicLong requested;
    public final rx.k.a worker;
    public final Action3 action;
    /**
     * Set when an item arrives while no demand remains.
     */
    public final AtomicBoolean pending;

    public RequestOnScheduleAction(rx.j source, ErrorSink errorSink, AtomicLong atomicLong, rx.k.a worker, ResubscribeAction resubscribeAction, AtomicBoolean atomicBoolean) {
        this.source = source;
        this.downstream = errorSink;
        this.requested = atomicLong;
        this.worker = worker;
        this.action = resubscribeAction;
        this.pending = atomicBoolean;
    }

    @Override
    public final void call() {
        ErrorSink errorSink = new ErrorSink<Object>(downstream, true) {
            @Override
            public final void onNext(Object obj) {
                // Items that arrive once downstream.a.b is true are dropped.
                if (!RequestOnScheduleAction.this.downstream.a.b) {
                    // For example, with requested at 3 the action is scheduled on worker, and with
                    // requested at 0 only the pending flag is set.
                    if (RequestOnScheduleAction.this.requested.get() > 0) {
                        RequestOnScheduleAction.this.worker.b(RequestOnScheduleAction.this.action);
                    } else {
                        // compareAndSet only changes false to true, so repeated items while demand
                        // is zero keep one pending mark.
                        RequestOnScheduleAction.this.pending.compareAndSet(false, true);
                    }
                }
            }

            @Override
            public final void setProducer(Producer producer) {
                // Requests Long.MAX_VALUE so source is never throttled; throttling happens through
                // requested and pending instead.
                producer.request(Long.MAX_VALUE);
            }

            @Override
            public final void onCompleted() {
                RequestOnScheduleAction.this.downstream.onCompleted();
            }

            @Override
            public final void onError(Throwable th) {
                RequestOnScheduleAction.this.downstream.onError(th);
            }
        };
        // Subscribes only when call runs, so each scheduled call makes a new subscription to
        // source.
        source.m(errorSink);
    }
}
