/*
 * Filter predicate for Rx streams that keeps an available option only when its bookable state is
 * one of the two allowed states; a null state is rejected.
 */
package de.talvovio.meincongstar.features.options.classic;

import de.talvovio.meincongstar.features.options.mars.AvailableOptionState;
import de.talvovio.meincongstar.shared.database.AvailableOption;

import java.util.EnumSet;
import java.util.Set;

import rx.functions.Func1;

public final class AllowedAvailableOptionState implements Func1<AvailableOption, Boolean> {

    /**
     * One static set shared by all instances; any state not listed here makes call return false.
     */
    private static final Set<AvailableOptionState> allowedStates = EnumSet.of(
            AvailableOptionState.CAN_ADD,
            AvailableOptionState.CAN_CHANGE);

    @Override
    public Boolean call(AvailableOption availableOption) {
        return availableOption.getBookable() != null && allowedStates.contains(availableOption.getBookable());
    }
}
