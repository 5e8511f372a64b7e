/*
 * Single-method callback: run takes no arguments and returns nothing.
 */
package obfuscated;

public interface Runner {

    void run();
}
