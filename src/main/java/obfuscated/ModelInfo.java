/*
 * Message-style model description with a single default instance, a parseFrom entry and a t method
 * that answers numbered operations. parseFrom gets a fresh instance through t(null, 4) and merges
 * the bytes into it with the parser that SchemaRegistry returns for its class. It then makes the
 * instance immutable and returns it only if n.q accepts it. Each caught failure is rethrown as a
 * zzeo.
 */
package obfuscated;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeo;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzgx;

import java.io.IOException;

public final class ModelInfo extends n<ModelInfo, BarcodeOptions> implements ResultProvider {
    private static final ModelInfo DEFAULT_INSTANCE;
    private int bitField0;
    private MessageList blob;
    private String displayName;
    private zzdb contents;
    private int version;
    /**
     * Starts at 2. t with index 1 returns it, and t's default branch overwrites it with 0 or 1.
     */
    private byte memoizedIsInitialized;

    static {
        ModelInfo modelInfo = new ModelInfo();
        DEFAULT_INSTANCE = modelInfo;
        n.o(modelInfo.getClass(), modelInfo);
    }

    private ModelInfo() {
        this.memoizedIsInitialized = (byte) 2;
        this.blob           = MessageListImpl.EMPTY;
        this.displayName    = "";
        this.contents       = zzdb.a;
    }

    public static ModelInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ModelInfo parseFrom(byte[] bytes, ExtensionLookup extensions) throws zzeo {
        int length = bytes.length;
        // t(null, 4) gives i - 1 = 3, which builds a new empty ModelInfo, so the bytes are merged
        // into that fresh instance and never into the default.
        n message = (n) DEFAULT_INSTANCE.t(null, 4);
        try {
            MessageParser parser = SchemaRegistry.INSTANCE.schemaFor(message.getClass());
            parser.mergeFrom(message, bytes, 0, length, new DecodeState(extensions));
            parser.makeImmutable(message);
            if (n.q(message, true)) {
                return (ModelInfo) message;
            }
        } catch (zzeo e) {
            e.d(message);
            throw e;
        } catch (zzgx e) {
            zzeo wrapped = new zzeo(e.getMessage());
            wrapped.d(message);
            throw wrapped;
        } catch (IOException e) {
            // An IOException whose cause is a zzeo rethrows that cause directly, without passing
            // the message to d.
            if (e.getCause() instanceof zzeo) {
                throw (zzeo) e.getCause();
            }
            zzeo wrapped = new zzeo(e);
            wrapped.d(message);
            throw wrapped;
        } catch (IndexOutOfBoundsException e) {
            zzeo truncated = zzeo.e();
            truncated.d(message);
            throw truncated;
        }

        // Reached only when n.q rejects the parsed message; the error text is taken from a new
        // zzgx.
        zzeo uninitialized = new zzeo(new zzgx().getMessage());
        uninitialized.d(message);
        throw uninitialized;
    }

    // Dispatches the generated message operations by their index.
    @Override
    public final Object t(n message, int i) {
        switch (i - 1) {
            case 0:
                return this.memoizedIsInitialized;
            case 2:
                return new MessageLayoutInfo(DEFAULT_INSTANCE, "", new Object[]{
                    "",
                    "",
                    ModelEntry.class,
                    "",
                    CodeValidator.INSTANCE,
                    "",
                    ""
                });
            case 3:
                return new ModelInfo();
            case 4:
                return new BarcodeOptions(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Any index other than 1, 3, 4, 5 or 6 lands here, for example 2. A null message
                // stores 0, a non-null one stores 1, and null is returned.
                this.memoizedIsInitialized = message == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    public final MessageList getBlob() {
        return this.blob;
    }
}
