package obfuscated;

/**
 * Boxing and unboxing of the bindings' boolean expressions, as the data-binding compiler writes
 * them: a null Boolean counts as false.
 */
public final class BooleanConverter {

    private BooleanConverter() {
    }

    public static Boolean convert(boolean value) {
        return Boolean.valueOf(value);
    }

    public static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }
}
