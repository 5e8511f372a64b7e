/*
 * View side of the current-mix widget: the presenter pushes each usage amount with its unit,
 * resets to defaults, and toggles visibility and prepaid styling.
 */
package de.talvovio.meincongstar.features.currentmix;

public interface CurrentMix {
    void setDataUsage(String available, String unit);

    void setSmsUsage(String available, String unit);

    void setPhoneUsage(String available, String unit);

    void resetValues();

    void setContentVisible(boolean visible);

    void setPrepaidStyle(boolean prepaid);
}
