/*
 * Encodes a DetectedBox through an EncoderContext as five named fields: xMin, yMin, xMax, yMax and
 * confidenceScore. The static block builds one FieldDescriptor per field, each with an
 * AnnotationTarget property whose tag runs from 1 to 5 in that order. encode adds the descriptors
 * in the same order. The private constructor leaves INSTANCE as the only instance.
 */
package obfuscated;

import java.io.IOException;
import java.util.HashMap;

public final class DetectedBoxEncoder implements Encoder {
    public static final DetectedBoxEncoder INSTANCE;
    public static final FieldDescriptor confidenceScoreDescriptor;
    public static final FieldDescriptor xMaxDescriptor;
    public static final FieldDescriptor xMinDescriptor;
    public static final FieldDescriptor yMaxDescriptor;
    public static final FieldDescriptor yMinDescriptor;

    static {
        DetectedBoxEncoder detectedBoxEncoder = new DetectedBoxEncoder();
        INSTANCE = detectedBoxEncoder;
        // Each descriptor gets its own ConfigBuilder. The tag is set before build() so the built
        // value carries it. The value is then put in a map keyed by AnnotationTarget.class and
        // turned into the descriptor's properties.
        ConfigBuilder l = new ConfigBuilder();
        l.tag = 1;
        HashMap map = AppBridge.newClassTypeMap(AnnotationTarget.class, l.build());
        xMinDescriptor = new FieldDescriptor("xMin", AppBridge.toProperties(map));
        ConfigBuilder l2 = new ConfigBuilder();
        l2.tag = 2;
        HashMap map2 = AppBridge.newClassTypeMap(AnnotationTarget.class, l2.build());
        yMinDescriptor = new FieldDescriptor("yMin", AppBridge.toProperties(map2));
        ConfigBuilder l3 = new ConfigBuilder();
        l3.tag = 3;
        HashMap map3 = AppBridge.newClassTypeMap(AnnotationTarget.class, l3.build());
        xMaxDescriptor = new FieldDescriptor("xMax", AppBridge.toProperties(map3));
        ConfigBuilder l4 = new ConfigBuilder();
        l4.tag = 4;
        HashMap map4 = AppBridge.newClassTypeMap(AnnotationTarget.class, l4.build());
        yMaxDescriptor = new FieldDescriptor("yMax", AppBridge.toProperties(map4));
        ConfigBuilder l5 = new ConfigBuilder();
        l5.tag = 5;
        HashMap map5 = AppBridge.newClassTypeMap(AnnotationTarget.class, l5.build());
        confidenceScoreDescriptor = new FieldDescriptor("confidenceScore", AppBridge.toProperties(map5));
    }

    @Override // obfuscated.Encoder
    public final void encode(Object obj, Object obj2) throws IOException {
        DetectedBox detectedBox = (DetectedBox) obj;
        EncoderContext encoderContext = (EncoderContext) obj2;
        // getClass() throws NullPointerException when the box is null, before anything reaches the
        // context. The later repeats add nothing beyond this first check.
        detectedBox.getClass();
        // Each descriptor is passed to the context with a null value, in tag order 1 through 5.
        encoderContext.add(xMinDescriptor, (Object) null);
        detectedBox.getClass();
        encoderContext.add(yMinDescriptor, (Object) null);
        detectedBox.getClass();
        encoderContext.add(xMaxDescriptor, (Object) null);
        detectedBox.getClass();
        encoderContext.add(yMaxDescriptor, (Object) null);
        detectedBox.getClass();
        encoderContext.add(confidenceScoreDescriptor, (Object) null);
    }

    private DetectedBoxEncoder() {
    }
}
