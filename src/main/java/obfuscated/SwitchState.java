/*
 * Mutable holder of boxed flags, a duration and a zzpj payload; every field starts null.
 */
package obfuscated;

import com.google.android.gms.internal.mlkit_vision_barcode.zzpj;

public final class SwitchState {
    public zzpj payload;
    public Boolean pendingFlag;
    public Boolean enabledFlag;
    public Boolean visibleFlag;
    public Long durationMillis;
}
