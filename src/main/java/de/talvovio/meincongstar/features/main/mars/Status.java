/*
 * Option statuses, each mapping a numeric code to a label string, an icon, whether it can be
 * administered, a display rank and a broader status group; from turns a code back into a constant.
 */
package de.talvovio.meincongstar.features.main.mars;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.options.mars.OptionStatusGroup;

/**
 * This DTO is representing the statuses, you can put on options
 */
public enum Status {

    /**
     * Codes run 0 to 19 in declaration order, but from matches on code rather than ordinal, so
     * reordering the constants leaves lookups intact.
     */
    ORDERED(0, R.string.ordered, false, R.drawable.option_status_pending_active, 11, OptionStatusGroup.ORDERED),
    ACTIVE(1, R.string.active, true, R.drawable.option_status_active, 1, OptionStatusGroup.ACTIVE),
    REJECTED(2, R.string.rejected, false, R.drawable.option_status_inactive, 17, OptionStatusGroup.INACTIVE),
    BLOCKED(3, R.string.blocked, false, R.drawable.option_status_inactive, 14, OptionStatusGroup.INACTIVE),
    BLOCK_REQUESTED(4, R.string.block_requested, false, R.drawable.option_status_pending_inactive, 4, OptionStatusGroup.INACTIVE),
    DEACTIVATION_REQUESTED(5, R.string.deactivation_requested, false, R.drawable.option_status_pending_inactive, 6, OptionStatusGroup.INACTIVE),
    INACTIVE(6, R.string.inactive, false, R.drawable.option_status_inactive, 15, OptionStatusGroup.INACTIVE),
    TERMINATION_PLACED(7, R.string.termination_placed, true, R.drawable.option_status_pending_inactive, 2, OptionStatusGroup.ACTIVE),
    UNBLOCKING_REQUESTED(8, R.string.unblocking_requested, false, R.drawable.option_status_pending_inactive, 5, OptionStatusGroup.INACTIVE),
    TERMINATED(9, R.string.terminated, false, R.drawable.option_status_inactive, 18, OptionStatusGroup.INACTIVE),
    ACTIVATION_REQUESTED(10, R.string.activation_requested, false, R.drawable.option_status_pending_active, 13, OptionStatusGroup.INACTIVE),
    DISPATCHED(11, R.string.dispatched, false, R.drawable.option_status_pending_active, 12, OptionStatusGroup.INACTIVE),
    CANCELLATION_PLACED(12, R.string.cancellation_placed, true, R.drawable.option_status_pending_inactive, 3, OptionStatusGroup.ACTIVE),
    CANCELED(13, R.string.canceled, false, R.drawable.option_status_inactive, 16, OptionStatusGroup.INACTIVE),
    NOT_AVAILABLE(14, R.string.not_available, false, R.drawable.option_status_inactive, 19, OptionStatusGroup.INACTIVE),
    DEFECT(15, R.string.defect, false, R.drawable.option_status_inactive, 20, OptionStatusGroup.INACTIVE),
    EXPORTED(16, R.string.exported, false, R.drawable.option_status_pending_inactive, 7, OptionStatusGroup.INACTIVE),
    COMPLETED(17, R.string.completed, false, R.drawable.option_status_pending_inactive, 8, OptionStatusGroup.INACTIVE),
    CONTRACT_MIGRATED(18, R.string.contract_migrated, false, R.drawable.option_status_pending_inactive, 9, OptionStatusGroup.INACTIVE),
    ABORTED(19, R.string.aborted, false, R.drawable.option_status_pending_inactive, 10, OptionStatusGroup.INACTIVE);

    public final int code;

    @StringRes
    public final int nameResId;

    /**
     * True only for ACTIVE, TERMINATION_PLACED and CANCELLATION_PLACED, which are also exactly the
     * constants in OptionStatusGroup.ACTIVE.
     */
    public final boolean isAdministrable;

    @DrawableRes
    public final int iconResId;

    /**
     * Ranks run 1 to 20, each used once: ACTIVE, TERMINATION_PLACED and CANCELLATION_PLACED come
     * first (1, 2, 3) and DEFECT comes last (20).
     */
    public final int sortOrder;

    public final OptionStatusGroup group;

    Status(int code, @StringRes int nameResId, boolean isAdministrable, @DrawableRes int iconResId, int sortOrder,
           OptionStatusGroup group) {
        this.code = code;
        this.nameResId = nameResId;
        this.isAdministrable = isAdministrable;
        this.iconResId = iconResId;
        this.sortOrder = sortOrder;
        this.group = group;
    }

    /**
     * Linear scan over all constants; an unknown code such as 20 or -1 returns null, so callers
     * must handle null.
     */
    public static Status from(int code) {
        for (Status status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Returns the label's resource id as decimal text, not the localized label or the constant
        // name; use name() to get the constant name.
        return String.valueOf(nameResId);
    }
}
