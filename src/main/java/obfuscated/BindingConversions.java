package obfuscated;

/**
 * Conversions of the bindings' expression values.
 */
public final class BindingConversions {

    private BindingConversions() {
    }

    public static Boolean box(boolean value) {
        return Boolean.valueOf(value);
    }
}
