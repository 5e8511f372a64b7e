/*
 * Dispatches each Task3 by wrapping it, together with this dispatcher, in a DispatchTask and
 * handing that to the executor, so the executor decides where and when it runs.
 */
package obfuscated;

import java.util.concurrent.Executor;

public final class ExecutorDispatcher implements Dispatcher {
    public final Executor executor;
    public final Callback3 taskFactory;
    public final Task listenerProvider;

    public ExecutorDispatcher(Executor executor, Callback3 taskFactory, Task listenerProvider) {
        this.executor = executor;
        this.taskFactory = taskFactory;
        this.listenerProvider = listenerProvider;
    }

    @Override
    public final void dispatch(Task3 task) {
        DispatchTask dispatchTask = new DispatchTask(this, task);
        this.executor.execute(dispatchTask);
    }
}
