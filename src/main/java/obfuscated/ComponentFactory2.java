/*
 * Builds a new ComponentInstance on each get() call from one value of each of the three stored
 * providers.
 */
package obfuscated;

import android.content.Context;

public final class ComponentFactory2 implements Supplier2 {
    public final Provider<Context> contextProvider;
    public final Provider<TaskRunner> secondaryTaskRunnerProvider;
    public final Provider<TaskRunner> taskRunnerProvider;

    public ComponentFactory2(ContextProvider contextProvider, TaskRunnerProvider taskRunnerProvider, SecondaryTaskRunnerProvider secondaryTaskRunnerProvider) {
        this.contextProvider = contextProvider;
        this.taskRunnerProvider = taskRunnerProvider;
        this.secondaryTaskRunnerProvider = secondaryTaskRunnerProvider;
    }

    @Override
    public final Object get() {
        // Each call to get() pulls fresh values from the providers. The argument order is context,
        // then the primary task runner, then the secondary one, which differs from the order the
        // fields are declared in.
        return new ComponentInstance(this.contextProvider.get(), this.taskRunnerProvider.get(), this.secondaryTaskRunnerProvider.get());
    }
}
