/*
 * Wraps each child subscriber in a BufferingSubscriber that requests everything from upstream and
 * keeps values in a queue. The values reach the child through a BackpressureDrainManager, which is
 * set as the child's producer. When a capacity is given, an AtomicLong counts free slots and each
 * onNext takes one. When none are left, the overflow strategy, the optional overflow action and a
 * possible MissingBackpressureException decide whether the value is queued or dropped. Completion
 * and errors go through the drain manager unless the stream was already terminated by an overflow
 * exception.
 */
package obfuscated;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import rx.exceptions.MissingBackpressureException;
import rx.internal.operators.NotificationLite;
import rx.internal.util.BackpressureDrainManager;

/**
 * Operator that queues values until the child subscriber requests them. When the optional
 * capacity is used up, the overflow strategy decides whether a queued value is dropped.
 */
public final class BackpressureBuffer<T> implements rx.j.b {

  /**
   * Shared instance built with the no-argument constructor, so it has no capacity limit and uses
   * the default strategy.
   */
  public static final class InstanceHolder {
    public static final BackpressureBuffer<?> instance = new BackpressureBuffer<>();
  }

  /**
   * Maximum number of queued values, or null for no limit.
   */
  public final Long capacity;
  /**
   * Optional action run each time a value arrives with no free slot; both constructors leave it
   * null.
   */
  public final Action0 onOverflow;
  public final rx.a.d strategy;

  /**
   * Capacity is the requested buffer size, with the default overflow strategy.
   */
  public BackpressureBuffer(int bufferSize) {
    rx.a.c defaultStrategy = rx.a.a_4;
    if (defaultStrategy == null) {
      throw new NullPointerException("The BackpressureOverflow strategy must not be null");
    }
    // The int size becomes the starting count of free slots in each subscriber's requested
    // counter.
    this.capacity = (long) bufferSize;
    this.onOverflow = null;
    this.strategy = defaultStrategy;
  }

  public BackpressureBuffer() {
    capacity = null;
    onOverflow = null;
    strategy = rx.a.a_4;
  }

  @Override
  public Object d_4(Object input) {
    ErrorSink child = (ErrorSink) input;
    // A fresh subscriber is built on every call, so the free-slot count belongs to one
    // subscription.
    final BufferingSubscriber<T> parent = new BufferingSubscriber<T>(child, capacity, onOverflow, strategy);
    child.add(parent);
    // Making the drain manager the child's producer means the child's requests go to the drain
    // manager rather than upstream.
    child.setProducer(parent.drainManager);
    return parent;
  }

  public static final class BufferingSubscriber<T> extends ErrorSink<T> implements BackpressureDrainManager.a {

    public final ErrorSink<? super T> child;
    public final ConcurrentLinkedQueue<Object> queue = new ConcurrentLinkedQueue<Object>();
    public final BackpressureDrainManager drainManager;
    public final AtomicBoolean terminated = new AtomicBoolean(false);
    /**
     * Free slots left, or null when there is no capacity limit; each queued value takes one slot
     * in onNext.
     */
    public final AtomicLong requested;
    public final Action0 onOverflowAction;
    public final rx.a.d overflowStrategy;

    public BufferingSubscriber(final ErrorSink<? super T> child, Long capacity, Action0 onOverflowAction,
        rx.a.d overflowStrategy) {
      this.child = child;
      this.requested = capacity != null ? new AtomicLong(capacity) : null;
      this.onOverflowAction = onOverflowAction;
      this.drainManager = new BackpressureDrainManager(this);
      this.overflowStrategy = overflowStrategy;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(T value) {

      final ConcurrentLinkedQueue<Object> queue = this.queue;
      final AtomicLong requested = this.requested;
      final BackpressureDrainManager drainManager = this.drainManager;

      boolean success;
      if (requested != null) {
        // decrement if possible otherwise use threshold strategy
        long currentRequested;
        // The compare-and-set loop re-reads the count after contention, so two threads cannot both
        // take the last slot. For example, with 1 free slot the first thread moves it from 1 to 0
        // and queues, and the second sees 0 and goes down the overflow path.
        do {
          currentRequested = requested.get();
          if (currentRequested <= 0) {
            success = false;
            try {
              // When the strategy's a() returns true, the oldest queued value is dropped and its
              // slot is given back. The compare-and-set then fails against the stale count of 0,
              // and the next pass takes the freed slot.
              if (overflowStrategy.a()) {
                success = queue.poll() != null;
                if (success && requested != null) {
                  requested.incrementAndGet();
                }
              }
            } catch (MissingBackpressureException mbe) {
              // Only the first overflow exception unsubscribes and reports to the child; later
              // ones are ignored and their values dropped.
              if (terminated.compareAndSet(false, true)) {
                unsubscribe();
                child.onError(mbe);
              }
            }
            if (onOverflowAction != null) {
              try {
                onOverflowAction.call();
              } catch (Throwable e) {
                ThrowableUtils.throwIfFatal(e);
                // A non-fatal failure of the overflow action is handed to the drain manager as an
                // error, and the current value is discarded.
                drainManager.d(e);
                return;
              }
            }
            if (!success) { // means drop + passthrough strategy, do not emit
              return;
            }
          }
        } while (!requested.compareAndSet(currentRequested, currentRequested - 1));
      }

      // here we know that requested is "not null" and decrement has been done,
      // or requested is null and success is true
      final Object o = value == null ? NotificationLite.b : value;
      // The marker on the previous line stands in for null because ConcurrentLinkedQueue rejects
      // null elements. After queuing, the drain manager is signalled to emit what the child has
      // requested.
      queue.offer(o);
      drainManager.a();
    }

    @Override
    public void onStart() {
      // Asks upstream for an unbounded amount; limiting is done by this buffer, not by the source.
      request(Long.MAX_VALUE);
    }

    @Override
    public void onCompleted() {
      // Skipped after an overflow exception has terminated the stream, so the child never receives
      // a second terminal event.
      if (!terminated.get()) {
        drainManager.c();
      }
    }

    @Override
    public void onError(Throwable e) {
      if (!terminated.get()) {
        drainManager.d(e);
      }
    }
  }
}
