/*
 * Annotation with no members and default class-file retention, so reflection cannot see it at
 * runtime.
 */
package obfuscated;

public @interface MarkerAnnotation2 {
}
