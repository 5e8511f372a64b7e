/*
 * Static helpers with no shared state: string appending, CameraX configuration lookups, Compose
 * intrinsic measurement, sp and dp conversion with optional non-linear font scaling, and
 * constraint anchoring. The class also implements many single-method callback interfaces at once,
 * so the interface a caller holds decides which method runs. Those methods delegate to other
 * helpers, throw, or return a fixed value, and the class declares no fields.
 */
package obfuscated;

import android.hardware.camera2.TotalCaptureResult;
import android.util.JsonReader;
import android.view.View;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.UseCaseConfigFactory;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.layout.IntrinsicMinMax;
import androidx.compose.ui.layout.IntrinsicWidthHeight;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.urbanairship.UAirship;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public final class StringBuilderExt implements CaptureResultHelper.ResultListener.Checker, ValueProvider, WeakListenerFactory,
        EventStore.Operation, JsonParser.ObjectReader, TransferFunction, FailureListener, InsetsListener, StringMapper,
        MapConverter, Callback {
    /**
     * Appends to the caller's builder, so the result includes whatever sb already held: a builder
     * holding "w=", with 2.5f and 'x', returns "w=2.5x".
     */
    public static String concatFloatAndChar(StringBuilder sb, float value, char suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * As with concatFloatAndChar, the builder keeps the appended text after the call.
     */
    public static String concatStrings(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static void throwForClass(int first, int second, Class type) {
        throw null;
    }

    public static void invokeComposable(int changed, ComposableLambdaImpl lambda, ComposeScope scope,
            androidx.compose.runtime.c composer, int endKey) {
        // The lambda call comes before the composer call with endKey, and both use the same
        // composer.
        lambda.g(scope, composer, changed);
        composer.e(endKey);
    }

    /**
     * Accepts only null; any other value throws ClassCastException.
     */
    public static void requireNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    public static void appendIntAndStrings(StringBuilder sb, int value, String first, String second, String third) {
        // Returns nothing, so the caller reads sb afterwards; 3, " of ", "10", "." appends "3 of
        // 10.".
        sb.append(value);
        sb.append(first);
        sb.append(second);
        sb.append(third);
    }

    public static boolean containsOption(androidx.camera.core.impl.u config, Config.a option) {
        return config.a().h(option);
    }

    public static void findOptions(androidx.camera.core.impl.u config, OptionVisitor visitor) {
        config.a().G(visitor);
    }

    public static UseCaseConfigFactory.CaptureType getCaptureType(androidx.camera.core.impl.z config) {
        return (UseCaseConfigFactory.CaptureType) config.d(androidx.camera.core.impl.z.y);
    }

    public static Config.OptionPriority getOptionPriority(androidx.camera.core.impl.u config, Config.a option) {
        return config.a().u(option);
    }

    public static Set getPriorities(androidx.camera.core.impl.u config, Config.a option) {
        return config.a().v(option);
    }

    public static int getIntOption(androidx.camera.core.impl.z config) {
        // The result is unboxed to int, so a null lookup result throws NullPointerException.
        return (Integer) config.d(androidx.camera.core.impl.z.t);
    }

    public static int getIntOptionOrZero(androidx.camera.core.impl.z config) {
        return (Integer) config.o(androidx.camera.core.impl.z.t, 0);
    }

    public static boolean getBooleanFlag(androidx.camera.core.impl.z config) {
        // The Boolean is unboxed, so a null result would throw NullPointerException here too.
        return (Boolean) config.o(androidx.camera.core.impl.z.x, Boolean.FALSE);
    }

    public static boolean getAltBooleanFlag(androidx.camera.core.impl.z config) {
        return (Boolean) config.o(androidx.camera.core.impl.z.w, Boolean.FALSE);
    }

    public static Set listOptions(androidx.camera.core.impl.u config) {
        return config.a().l();
    }

    public static int maxIntrinsicHeight(LayoutMeasurer measurer, IntrinsicScope scope, List list, int width) {
        ArrayList wrapped = new ArrayList<>(list.size());
        int size = list.size();
        for (int index = 0; index < size; index++) {
            Measurable measurable = (Measurable) list.get(index);
            // One wrapper per child, tagged Max and Height, so the measure policy gets intrinsic
            // queries instead of real measurables; an empty list still runs measure with no
            // children.
            wrapped.add(new IntrinsicWrapper(measurable, IntrinsicMinMax.Max, IntrinsicWidthHeight.Height));
        }
        // The given width goes in the first argument; minIntrinsicHeight builds its constraints
        // the same way.
        long constraints = ConstraintsHelper.create(width, 0, 0, 13);
        // The scope is rewrapped with its own layout direction, and only the height of the
        // measured result is returned.
        return measurer.measure(new androidx.compose.ui.layout.a(scope, scope.getLayoutDirection()), wrapped, constraints).getHeight();
    }

    public static int maxIntrinsicWidth(LayoutMeasurer measurer, IntrinsicScope scope, List list, int height) {
        ArrayList wrapped = new ArrayList<>(list.size());
        int size = list.size();
        for (int index = 0; index < size; index++) {
            Measurable measurable = (Measurable) list.get(index);
            wrapped.add(new IntrinsicWrapper(measurable, IntrinsicMinMax.Max, IntrinsicWidthHeight.Width));
        }
        // The mirror of maxIntrinsicHeight: the height goes in the third argument and the result's
        // width is returned.
        long constraints = ConstraintsHelper.create(0, 0, height, 7);
        return measurer.measure(new androidx.compose.ui.layout.a(scope, scope.getLayoutDirection()), wrapped, constraints).getWidth();
    }

    public static int minIntrinsicHeight(LayoutMeasurer measurer, IntrinsicScope scope, List list, int width) {
        ArrayList wrapped = new ArrayList<>(list.size());
        int size = list.size();
        for (int index = 0; index < size; index++) {
            Measurable measurable = (Measurable) list.get(index);
            // Same flow as maxIntrinsicHeight, but each child is tagged Min.
            wrapped.add(new IntrinsicWrapper(measurable, IntrinsicMinMax.Min, IntrinsicWidthHeight.Height));
        }
        long constraints = ConstraintsHelper.create(width, 0, 0, 13);
        return measurer.measure(new androidx.compose.ui.layout.a(scope, scope.getLayoutDirection()), wrapped, constraints).getHeight();
    }

    public static int minIntrinsicWidth(LayoutMeasurer measurer, IntrinsicScope scope, List list, int height) {
        ArrayList wrapped = new ArrayList<>(list.size());
        int size = list.size();
        for (int index = 0; index < size; index++) {
            Measurable measurable = (Measurable) list.get(index);
            // Same flow as maxIntrinsicWidth, but each child is tagged Min.
            wrapped.add(new IntrinsicWrapper(measurable, IntrinsicMinMax.Min, IntrinsicWidthHeight.Width));
        }
        long constraints = ConstraintsHelper.create(0, 0, height, 7);
        return measurer.measure(new androidx.compose.ui.layout.a(scope, scope.getLayoutDirection()), wrapped, constraints).getWidth();
    }

    public static Object retrieveOption(androidx.camera.core.impl.u config, Config.a option) {
        return config.a().d(option);
    }

    public static Object retrieveOptionOrDefault(androidx.camera.core.impl.u config, Config.a option, Object defaultValue) {
        return config.a().o(option, defaultValue);
    }

    public static Object retrieveOptionWithPriority(androidx.camera.core.impl.u config, Config.a option,
            Config.OptionPriority priority) {
        return config.a().k(option, priority);
    }

    public static float textUnitToDp(DensityScope density, long textUnit) {
        long type = TextUnitHelper.getType(textUnit);
        TextUnitTypes.COMPANION.getClass();
        // Any unit type other than SP throws here, before the font scale is read.
        if (!TextUnitTypes.isSameType(type, TextUnitTypes.SP)) {
            throw new IllegalStateException("Only Sp can convert to Px".toString());
        }
        FontScaleConverters converters = FontScaleConverters.INSTANCE;
        float fontScale = density.getFontScale();
        converters.getClass();
        // Non-linear scaling is used only from the threshold scale on, unless disabled.
        if (fontScale >= FontScaleConverters.MIN_NONLINEAR_SCALE && !(Boolean) FontScalingConfig.linearOnly.getValue()) {
            FontScaleConverter converter = FontScaleConverters.forScale(density.getFontScale());
            float result;
            // With no converter for this scale, the result falls back to the linear product used
            // below.
            if (converter == null) {
                float value = TextUnitHelper.getValue(textUnit);
                result = density.getFontScale() * value;
            } else {
                result = converter.convertSpToDp(TextUnitHelper.getValue(textUnit));
            }
            DpUnit.Companion companion = DpUnit.COMPANION;
            return result;
        }
        float value = TextUnitHelper.getValue(textUnit);
        // The linear path multiplies by the font scale: 14sp at scale 1.5 gives 14 × 1.5 = 21.
        float result = density.getFontScale() * value;
        DpUnit.Companion companion = DpUnit.COMPANION;
        return result;
    }

    /**
     * The inverse of textUnitToDp: the linear path divides by the font scale, so 21 at scale 1.5
     * gives 14, and a scale of 0 gives an infinite or NaN value. Every path packs with the same
     * fixed constant.
     */
    public static long dpToSp(FontScaling scaling, float dp) {
        FontScaleConverters converters = FontScaleConverters.INSTANCE;
        float fontScale = scaling.getFontScale();
        converters.getClass();
        if (fontScale >= FontScaleConverters.MIN_NONLINEAR_SCALE && !(Boolean) FontScalingConfig.linearOnly.getValue()) {
            FontScaleConverter converter = FontScaleConverters.forScale(scaling.getFontScale());
            return UnitPacker.pack(converter != null ? converter.convertDpToSp(dp) : dp / scaling.getFontScale(), 4294967296L);
        }
        return UnitPacker.pack(dp / scaling.getFontScale(), 4294967296L);
    }

    public static void linkWithDefaults(Anchorable anchorable, ConstraintAnchors.Anchor anchor, float margin, int mask) {
        // Bit 2 of mask drops the passed margin, and goneMargin ends as 0 whether bit 4 is set or
        // not; mask 6 links with margin 0 and goneMargin 0, while mask 0 keeps margin.
        if ((mask & 2) != 0) {
            margin = 0;
            DpUnit.Companion companion = DpUnit.COMPANION;
        }
        float goneMargin;
        if ((mask & 4) != 0) {
            goneMargin = 0;
            DpUnit.Companion companion = DpUnit.COMPANION;
        } else {
            goneMargin = 0.0F;
        }
        anchorable.linkTo(anchor, margin, goneMargin);
    }

    @Override
    public String map(String value) {
        // Ignores its input and always returns null.
        return null;
    }

    @Override
    public Object apply(Object obj) {
        Throwable cause = (Throwable) obj;
        Encoding encoding = EventStore.DEFAULT_ENCODING;
        // Always throws, with the given Throwable as the cause; an argument that is not a
        // Throwable fails the cast with ClassCastException first.
        throw new SynchronizationException("Timed out while trying to open db.", cause);
    }

    @Override
    public Object convert(int index, LinkedHashMap map, String key) {
        // index and key are ignored; only the map is wrapped.
        return new MapHolder(map);
    }

    @Override
    public boolean check(TotalCaptureResult result) {
        // Delegates with false as the fixed second argument.
        return CaptureResultHelper.checkResult(result, false);
    }

    @Override
    public WeakReferenceHolder create(DataBindingBase binding, int localFieldId, ReferenceQueue queue) {
        StringBuilderExt listenerFactory = androidx.databinding.a.a;
        // The queue is checked before the wrapper is built, and the method returns that wrapper's
        // c field, not the wrapper itself.
        Preconditions.checkNotNull(queue);
        return new androidx.databinding.a.a_2(binding, localFieldId, queue).c;
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // Reads one value from the reader's current position, and any IOException passes through.
        return JsonParser.parseValue(reader);
    }

    @Override
    public Object get() {
        return UAirship.j().t;
    }

    // Odd-symmetric curve: linear segment below the threshold, power segment above it.
    @Override
    public double transfer(double x) {
        double magnitude;
        if (x < 0.0) {
            magnitude = -x;
        } else {
            magnitude = x;
        }
        double divisor;
        // The threshold is tested on the magnitude, so -x takes the same branch as x. For x = 1,
        // the result is (1 − 0.0521) / 0.9479 = 1.
        if (magnitude >= 0.0031308049535603718) {
            magnitude = Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095;
            divisor = 0.9478672985781991;
        } else {
            divisor = 0.07739938080495357;
        }
        // For x = -0.001, below the threshold, the result is -(0.001 / 0.0774) ≈ -0.0129, and
        // copySign restores the sign removed above.
        return Math.copySign(magnitude / divisor, x);
    }

    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets) {
        return ViewCompatHelper.applyInsets(view, insets);
    }

    @Override
    public void onFailure(Exception exception) {
        // Only logs; the exception is not rethrown.
        AppLog.INSTANCE.error(exception, "Failed to obtain deep link from server.");
    }
}
