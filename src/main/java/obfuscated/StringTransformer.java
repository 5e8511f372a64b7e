package obfuscated;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
public interface StringTransformer {

    /**
     * Convert the given input string to its corresponding transformed string.
     */
    public String transform(String input);
}
