/*
 * A non-final class implementing Interceptor that declares no members.
 */
package obfuscated;

public class FallbackImpl implements Interceptor {
}
