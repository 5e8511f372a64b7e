/*
 * Non-abstract yet empty, so every RequestInterceptor method it inherits must have a default body.
 */
package obfuscated;

public class NoOpInterceptor implements RequestInterceptor {
}
