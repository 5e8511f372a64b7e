/*
 * Message-style options class with a single default instance from which builders are made. Two
 * static setters store zzdb descriptors and record each one in bitField0. The t method answers
 * numbered operations, such as creating an instance, creating a builder or returning layout data.
 */
package obfuscated;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;

public final class DetectorOptions extends n implements ResultProvider {
    private static final DetectorOptions DEFAULT_INSTANCE;
    /**
     * Presence bits: setPrimaryDescriptor sets 0x2 and setSecondaryDescriptor sets 0x8, and the
     * constructor leaves the field at 0.
     */
    private int bitField0;
    private float startThreshold;
    private float endThreshold;
    private int mode;
    private zzdb primaryDescriptor;
    private zzdb secondaryDescriptor;
    private String modelName = "";
    private float midThreshold;
    private float maxThreshold;
    private String trackingLabel;

    static {
        DEFAULT_INSTANCE = new DetectorOptions();
        n.o(DetectorOptions.class, DEFAULT_INSTANCE);
    }

    private DetectorOptions() {
        this.primaryDescriptor = zzdb.a;
        this.trackingLabel = "";
        this.secondaryDescriptor = this.primaryDescriptor;
        this.startThreshold = 0.25f;
        this.endThreshold = 0.25f;
        this.midThreshold = 0.5f;
        this.maxThreshold = 0.85f;
        this.mode = 1;
    }

    public static DetectorOptionsBuilder newBuilder() {
        return (DetectorOptionsBuilder) DEFAULT_INSTANCE.f();
    }

    public static DetectorOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setPrimaryDescriptor(DetectorOptions obj, zzdb value) {
        // getClass() throws NullPointerException on a null value before any field is touched, so a
        // rejected call leaves both bitField0 and the descriptor unchanged.
        value.getClass();
        obj.bitField0         |= 0x2;
        obj.primaryDescriptor = value;
    }

    public static void setSecondaryDescriptor(DetectorOptions obj, zzdb value) {
        value.getClass();
        obj.bitField0           |= 0x8;
        obj.secondaryDescriptor = value;
    }

    // Dispatches the generated message operations by their index.
    @Override
    public final Object t(n message, int i) {
        // The index is shifted down by one. t(x, 1) returns 1 as a byte, 3 returns the layout, 4 a
        // new instance, 5 a builder on the default and 6 the default itself. Index 2 and any other
        // value return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageLayoutInfo(DEFAULT_INSTANCE, "", new Object[] {
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""
                });
            case 3:
                return new DetectorOptions();
            case 4:
                return new DetectorOptionsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

}
