/*
 * Callbacks the main presenter uses to show startup dialogs, check initialization and set win-back
 * banner visibility.
 */
package de.talvovio.meincongstar.features.main;

public interface MainView {

    void showProposeRating();

    void showNewVersionDialog();

    void showOsNotSupported();

    boolean isInitialized();

    void setWinBackVisible(boolean visible, boolean dismissed);

}
