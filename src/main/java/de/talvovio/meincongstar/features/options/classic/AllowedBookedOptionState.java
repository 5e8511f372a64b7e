/*
 * Filter predicate for Rx streams that passes a booked option only when its status is in a fixed
 * set of allowed statuses; a null status gives false.
 */
package de.talvovio.meincongstar.features.options.classic;

import de.talvovio.meincongstar.features.main.mars.Status;
import de.talvovio.meincongstar.shared.database.BookedOption;

import java.util.EnumSet;
import java.util.Set;

import rx.functions.Func1;

public final class AllowedBookedOptionState implements Func1<BookedOption, Boolean> {

    /**
     * Package-private so other code in this package can read the same set; a Status constant not
     * listed here is filtered out until it is added.
     */
    static final Set<Status> allowedStates = EnumSet.of(Status.ACTIVE,
            Status.BLOCK_REQUESTED,
            Status.DEACTIVATION_REQUESTED,
            Status.TERMINATION_PLACED,
            Status.UNBLOCKING_REQUESTED,
            Status.CANCELLATION_PLACED,
            Status.EXPORTED,
            Status.COMPLETED,
            Status.CONTRACT_MIGRATED,
            Status.ABORTED,
            Status.ORDERED,
            Status.ACTIVATION_REQUESTED,
            Status.DISPATCHED);

    @Override
    public Boolean call(BookedOption bookedOption) {
        return bookedOption.getStatus() != null && allowedStates.contains(bookedOption.getStatus());
    }
}
