/*
 * Two contract categories, plus the set of statuses that count as active: active, or with a
 * termination or cancellation placed.
 */
package de.talvovio.meincongstar.features.contracts;

import de.talvovio.meincongstar.features.main.mars.Status;

import java.util.EnumSet;
import java.util.Set;

public enum ContractCategory {
    ACTIVE, ORDERED;
    
    public static final Set<Status> activeStatuses =
            EnumSet.of(Status.ACTIVE, Status.TERMINATION_PLACED, Status.CANCELLATION_PLACED);
}
