/*
 * Decides when to ask the user for a rating from three values held in SystemDataStore (a start
 * date, a pending flag and a done flag), compared against the injected clock. shouldPropose is
 * true once the pending flag is set or more than four days have passed since the start date.
 */
package de.talvovio.meincongstar.features.proposerating;

import de.talvovio.meincongstar.shared.SystemDataStore;
import de.talvovio.meincongstar.shared.util.Clock;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.threeten.bp.LocalDateTime;

@Singleton
public class ProposeRatingModel {

	private final SystemDataStore dataStore;
	private final Clock clock;

	@Inject
	public ProposeRatingModel(SystemDataStore dataStore, Clock clock) {
		this.dataStore = dataStore;
		this.clock = clock;
	}

	private boolean isRatingRejected() {
		return Boolean.TRUE.equals(dataStore.getHasPendingProposeRatingTrigger());
	}

	private boolean isDueDatePassed() {
		return LocalDateTime.now(clock).isAfter(getStartDate());
	}

	/**
	 * The first read with no stored date stores the current time, so the start date is never null
	 * after this call.
	 */
	private LocalDateTime getStartDate() {
		if (dataStore.getProposeRatingDelay() == null) {
			dataStore.setProposeRatingDelay(LocalDateTime.now(clock));
		}
		return dataStore.getProposeRatingDelay();
	}

	private void postponeRating() {
		dataStore.setProposeRatingDelay(LocalDateTime.now(clock).plusDays(4L));
	}

	private void setDue(boolean due) {
		dataStore.setHasPendingProposeRatingTrigger(due);
	}

	private void setDone(boolean done) {
		dataStore.setIgnoreProposeRatingDelay(done);
	}

	private boolean isRatingCompleted() {
		return Boolean.TRUE.equals(dataStore.getIgnoreProposeRatingDelay());
	}

	private boolean isPostponeExpired() {
		return (isRatingCompleted() || isDueDatePassed()) && LocalDateTime.now(clock).isAfter(getStartDate().plusDays(4L));
	}

	/**
	 * After a reset on day 0 the start date is day 4, so shouldPropose turns true after day 8
	 * unless the pending flag is set earlier.
	 */
	public void resetState() {
		postponeRating();
		setDone(false);
		setDue(false);
	}

	public void reset() {
		resetState();
	}

	public void markRatingShown() {
		dataStore.setProposeRatingDelay(LocalDateTime.now(clock));
		setDue(false);
	}

	public boolean shouldPropose() {
		return isRatingRejected() || isPostponeExpired();
	}

	public void refreshDueState() {
		setDue(isRatingCompleted() || isDueDatePassed());
	}
}
