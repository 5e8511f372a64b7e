/*
 * Singleton validator that accepts only the integer codes 0 through 4 and rejects every other
 * value.
 */
package obfuscated;

public final class ErrorCodeValidator implements TypeValidator2 {
    public static final ErrorCodeValidator INSTANCE = new ErrorCodeValidator();

    private ErrorCodeValidator() {
    }

    @Override
    public final boolean isValid(int i) {
        return i == 0 || i == 1 || i == 2 || i == 3 || i == 4;
    }
}
