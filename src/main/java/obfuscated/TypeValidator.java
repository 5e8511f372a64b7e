/*
 * Singleton validator that accepts only codes 0, 1 and 2.
 */
package obfuscated;

public final class TypeValidator implements TypeValidator2 {
    public static final TypeValidator INSTANCE = new TypeValidator();

    private TypeValidator() {
    }

    @Override
    public final boolean isValid(int i) {
        return i == 0 || i == 1 || i == 2;
    }
}
