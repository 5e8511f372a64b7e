/*
 * Single-method interface that supplies a StateHolder of any element type to callers.
 */
package obfuscated;

public interface FlowProvider {
    StateHolder<?> provideState();
}
