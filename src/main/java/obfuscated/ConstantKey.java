/*
 * Final class that overrides only equals and hashCode from Object.
 */
package obfuscated;

public final class ConstantKey {
  @Override
  public final boolean equals(Object other) {
    throw null;
  }

  @Override
  public final int hashCode() {
    throw null;
  }
}
