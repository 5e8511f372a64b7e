/*
 * Holds a zero constant, and its static initializer also evaluates the Memory class literal.
 */
package obfuscated;

import libcore.io.Memory;

public final class MemoryConstants {

    public static final int ZERO;

    static {
        ZERO = 0;

        final Class<Memory> clazz = Memory.class;
    }
}
