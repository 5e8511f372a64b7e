/*
 * Holds the int constant FLAG_NONE, set to 0 in a static initializer; the private constructor
 * blocks instantiation.
 */
package obfuscated;

public final class ConstantsHolder2 {
    public static final int FLAG_NONE;

    static {
        FLAG_NONE = 0;
        ConstantsHolder2.class.getClassLoader();
    }

    private ConstantsHolder2() {
    }
}
