/*
 * Cancels all work registered under one name by passing each string from database.v().q(workName)
 * to the inherited cancel, together with the scheduler. The loop runs between database.c() and
 * database.o(), and database.f() sits in a finally block so it runs even if a cancel throws.
 */
package obfuscated;

import androidx.work.impl.WorkDatabase;

import java.util.Iterator;

/**
 * An {@link WorkCancellation} to cancel work with a given name.
 */
public final class CancelWorkByNameAction extends WorkCancellation {

	public final WorkManagerCore scheduler;
	public final boolean systemAbort;
	public final String workName;

	public CancelWorkByNameAction(WorkManagerCore scheduler, String workName, boolean systemAbort) {
		super();
		this.scheduler = scheduler;
		this.workName = workName;
		this.systemAbort = systemAbort;
	}

	@Override
	public final void cancelWork() {
		final WorkManagerCore scheduler = this.scheduler;
		final WorkDatabase database = scheduler.database;
		database.c();
		try {
			final Iterator<String> iterator = database.v().q(this.workName).iterator();
			while (iterator.hasNext()) {
				cancel(scheduler, iterator.next());
			}
			database.o();
		} finally {
			database.f();
		}
		// Scheduling is re-run only when systemAbort is set, and only after the database block
		// above has finished.
		if (systemAbort) {
			WorkScheduling.schedule(scheduler.configuration, scheduler.database, scheduler.schedulers);
		}
	}
}
