package de.talvovio.meincongstar.shared.ui.validation;

/**
 * Watches one validated source (a view or a LiveData) and reports its changes to the
 * ValidationController while bound.
 */
public interface Watcher {

    void bind();

    void unbind();

    Object getWatchedTarget();
}
