/*
 * Supplier that builds a new WorkScheduler on each get, from the context, event store and
 * scheduler config providers.
 */
package obfuscated;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

public final class SchedulerFactory implements Supplier2 {
    public final Provider<Context> contextProvider;
    public final Provider<EventStore> eventStoreProvider;
    public final Provider<SchedulerConfig> schedulerConfigProvider;
    public final Provider<Clock> clockProvider;

    /**
     * The constructor narrows the config and clock providers to SchedulerConfigProvider and
     * ClockProvider, while the context and store providers arrive untyped.
     */
    public SchedulerFactory(Provider contextProvider, Provider eventStoreProvider, SchedulerConfigProvider schedulerConfigProvider, ClockProvider clockProvider) {
        this.contextProvider = contextProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.schedulerConfigProvider = schedulerConfigProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        EventStore eventStore = this.eventStoreProvider.get();
        SchedulerConfig schedulerConfig = this.schedulerConfigProvider.get();
        this.clockProvider.get();
        return new WorkScheduler(context, eventStore, schedulerConfig);
    }
}
