/*
 * Holds a NONE constant of zero and touches its class loader when the class loads.
 */
package obfuscated;

public final class ClassLoaderUtil {
    public static final int NONE;

    static {
        NONE = 0;
        ClassLoaderUtil.class.getClassLoader();
    }

    private ClassLoaderUtil() {
    }

}
