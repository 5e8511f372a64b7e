/*
 * Empty generic interface; it declares no methods, so implementing it requires nothing.
 */
package de.talvovio.meincongstar.features.main;

public interface Presenter<T> {
}
