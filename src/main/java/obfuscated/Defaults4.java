/*
 * Declares an interface with no methods of its own and a shared no-op instance.
 */
package obfuscated;

public interface Defaults4 {

    Defaults4 NO_OP = new Defaults4() {
    };
}
