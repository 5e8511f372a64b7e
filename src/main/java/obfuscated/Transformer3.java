/*
 * Converts a resource of type Z into one of type R using the given options.
 */
package obfuscated;

public interface Transformer3<Z, R> {
    ResourceRef<R> transform(ResourceRef<Z> resource, TranscodeOptions options);
}
