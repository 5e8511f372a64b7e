/*
 * Empty marker interface for view animation types; it declares no methods.
 */
package de.talvovio.meincongstar.shared.ui.animation;

public interface ViewAnimation {

}
