/*
 * Single-method interface that supplies a long value through getTimestamp.
 */
package obfuscated;

public interface ElapsedTimeSource {
  long getTimestamp();
}
