/*
 * Extends TaskBase with one convert method that accepts any object.
 */
package obfuscated;

public interface TaskConverter extends TaskBase {
    com.google.android.gms.internal.mlkit_vision_barcode.i convert(Object val);
}
