package obfuscated;

import android.view.accessibility.AccessibilityRecord;

/**
 * Helper for accessing {@link android.view.accessibility.AccessibilityRecord}.
 */
public final class AccessibilityRecordCompat {

    /**
     * Returns the max scroll position of the scrollable view.
     *
     * @param record The record.
     * @return The scroll
     */
    public static int getMaxScrollX(AccessibilityRecord record) {
        // Each method calls the record directly, with no version check and no null handling. A
        // null record throws NullPointerException.
        return record.getMaxScrollX();
    }

    /**
     * Returns the max scroll position of the scrollable view.
     *
     * @param record The record.
     * @return The scroll
     */
    public static int getMaxScrollY(AccessibilityRecord record) {
        return record.getMaxScrollY();
    }

    /**
     * Sets the max scroll position of the scrollable view.
     *
     * @param record The record.
     * @param maxScrollX The scroll.
     */
    public static void setMaxScrollX(AccessibilityRecord record, int maxScrollX) {
        // The value passes through unchanged. No range check is done here.
        record.setMaxScrollX(maxScrollX);
    }

    /**
     * Sets the max scroll position of the scrollable view.
     *
     * @param record The record.
     * @param maxScrollY The scroll.
     */
    public static void setMaxScrollY(AccessibilityRecord record, int maxScrollY) {
        record.setMaxScrollY(maxScrollY);
    }

    private AccessibilityRecordCompat() {
        // This class is not instantiable.
    }

}
