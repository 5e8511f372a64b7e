/*
 * Empty interface declaring no methods, so implementers gain no behaviour.
 */
package obfuscated;

public interface MarkerInterface {
}
