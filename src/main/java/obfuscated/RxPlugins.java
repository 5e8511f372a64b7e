/*
 * Static, process-wide holder of replaceable hooks kept in volatile fields and created when the
 * class loads. reportError hands an error to the error consumer. If that consumer is missing or
 * throws, the error goes to the current thread's uncaught-exception handler. wrapThrowable and
 * wrapSubscriber pass their argument through the matching hook when one is set, and return it
 * unchanged when the field is null.
 */
package obfuscated;

public final class RxPlugins {
    public static volatile ErrorConsumer errorHandler = new ErrorConsumer();
    public static volatile SingleHook singleHandler = new SingleHook();
    public static volatile MaybeHook maybeHandler = new MaybeHook();
    public static volatile ObservableHook observableHandler = new ObservableHook();
    public static volatile FlowableHook flowableHandler = new FlowableHook();
    public static volatile ParallelHook parallelHandler = new ParallelHook();
    public static volatile SubscriberHook subscriberHandler = new SubscriberHook();
    public static volatile ThrowableHook throwableHandler = new ThrowableHook();
    public static volatile PassThroughOperator passThroughOperator = new PassThroughOperator();
    public static volatile ComputationHook computationHandler = new ComputationHook();
    public static volatile IoHook ioHandler;
    public static volatile NewThreadHook newThreadHandler;
    public static volatile SchedulerHook schedulerHandler;
    public static volatile TrampolineHook trampolineHandler;

    static {
        // ExecutorHook and SchedulerInit are constructed here but kept in no field.
        new ExecutorHook();
        ioHandler = new IoHook();
        new SchedulerInit();
        newThreadHandler = new NewThreadHook();
        schedulerHandler = new SchedulerHook();
        trampolineHandler = new TrampolineHook();
    }

    private RxPlugins() {
        // Throwing keeps the class static-only, even against reflective construction.
        throw new IllegalStateException("No instances!");
    }

    public static void reportError(Throwable error) {
        // The volatile field is read once into a local, so a concurrent swap cannot change the
        // consumer between the null check and the call.
        ErrorConsumer consumer = errorHandler;
        if (consumer != null) {
            try {
                consumer.accept(error);
                return;
            } catch (Throwable handlerError) {
                System.err.println("The onError handler threw an Exception. It shouldn't. => " + handlerError.getMessage());
                handlerError.printStackTrace();
                Thread currentThread = Thread.currentThread();
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, handlerError);
            }
        }
        Thread currentThread2 = Thread.currentThread();
        currentThread2.getUncaughtExceptionHandler().uncaughtException(currentThread2, error);
    }

    public static Throwable wrapThrowable(Throwable error) {
        ThrowableHook throwableHook = throwableHandler;
        // A non-null hook's result is cast back to Throwable; with no hook, the error is returned
        // as is.
        return throwableHook != null ? (Throwable) throwableHook.apply(error) : error;
    }

    public static Action3 wrapSubscriber(Action3 action) {
        SubscriberHook subscriberHook = subscriberHandler;
        // Same pattern for subscribers: the hook's result replaces the action only when
        // subscriberHandler is set.
        return subscriberHook != null ? (Action3) subscriberHook.apply(action) : action;
    }
}
