/*
 * Listener contract with one completion signal and one integer-coded event report.
 */
package obfuscated;

public interface Callbacks {

    void onComplete();

    void onEvent(int event);
}
