/*
 * Builds an event result for one text recognition request from detector options, a timestamp, an
 * event type and image info. build fills frame metadata, image format and size, and text options
 * into one request, wraps it, and picks the payload's model type from the detector config.
 */
package obfuscated;

import com.google.android.gms.internal.mlkit_vision_text_common.zzmg;
import com.google.android.gms.internal.mlkit_vision_text_common.zzmu;
import com.google.android.gms.internal.mlkit_vision_text_common.zzmv;

public final class VisionEventBuilder implements VisionEventSource {

    public final DetectorOptions detector;
    public final long timestamp;
    public final zzmv eventType;
    public final ImageInfo frame;

    public VisionEventBuilder(DetectorOptions detector, long timestampMicros, zzmv eventType,
                              ImageInfo imageInfo) {
        this.detector = detector;
        // The timestamp is kept as given; build clears its sign bit, so -5 is recorded as
        // Long.MAX_VALUE - 4.
        this.timestamp = timestampMicros;
        this.eventType = eventType;
        this.frame = imageInfo;
    }

    @Override
    public final VisionEventResult build() {
        DetectorOptions detector = this.detector;
        RequestBuilder requestBuilder = new RequestBuilder();

        // Start building FrameMetadata
        FrameMetadataBuilder frameMetadataBuilder = new FrameMetadataBuilder();
        // Include start timestamp and event type in FrameMetadata
        frameMetadataBuilder.duration = Long.valueOf(0x7fffffffffffffffL & this.timestamp);
        frameMetadataBuilder.eventType = this.eventType;
        // configured comes from a static flag on DetectorOptions, not from this detector instance.
        frameMetadataBuilder.configured = DetectorOptions.staticFlag;
        frameMetadataBuilder.managed = frameMetadataBuilder.enabled = Boolean.TRUE;
        // Finish building FrameMetadata and include it in the request
        requestBuilder.frameMetadata = new FrameMetadata(frameMetadataBuilder);

        // Start building the image
        ImageInfo imageInfo = this.frame;
        int format = imageInfo.format;
        int size = ImageUtils.getSize(imageInfo);
        ImageFormatBuilder imageFormatBuilder = new ImageFormatBuilder();
        // Maps -1 to BITMAP, 35 to YUV_420_888, 842094169 to YV12, 16 to NV16, 17 to NV21, and
        // anything else, such as 256, to UNKNOWN_FORMAT.
        imageFormatBuilder.format = format != -1 ? format != 35 ? format != 842094169 ? format != 16 ? format != 17 ? zzmg.UNKNOWN_FORMAT : zzmg.NV21 : zzmg.NV16 : zzmg.YV12 : zzmg.YUV_420_888 : zzmg.BITMAP;
        // Clearing the sign bit turns a negative size such as -1 into Integer.MAX_VALUE.
        imageFormatBuilder.size = Integer.valueOf(size).intValue() & 0x7fffffff;
        requestBuilder.image = new ImageInput(imageFormatBuilder);
        //Finish building the image

        // Start building the text options
        TextOptionsBuilder textOptionsBuilder = new TextOptionsBuilder();
        DetectorConfig cfg = detector.config;
        // The prepared config is reused below to choose between the thick and thin model type.
        cfg.prepare();
        // Model types stay at 1 whatever the config holds.
        textOptionsBuilder.modelTypes = ModelTypes.of(1);
        // Finish building the text options
        requestBuilder.textOptions = new TextResultKey(textOptionsBuilder);

        RequestWrapper requestWrapper = new RequestWrapper(requestBuilder);
        VisionEventPayloadBuilder visionEventPayloadBuilder = new VisionEventPayloadBuilder();
        // A config reporting a thick model gives TYPE_THICK, and any other gives TYPE_THIN.
        visionEventPayloadBuilder.modelType = cfg.isThickModel() ? zzmu.TYPE_THICK : zzmu.TYPE_THIN;
        visionEventPayloadBuilder.request = requestWrapper;

        return new VisionEventResult(visionEventPayloadBuilder, 0);
    }
}
