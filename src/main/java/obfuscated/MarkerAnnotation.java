/*
 * An annotation with no members; with default class retention, reflection cannot read it at run
 * time.
 */
package obfuscated;

public @interface MarkerAnnotation {
}
