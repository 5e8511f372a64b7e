/*
 * Chooses how a camera reports its dynamic ranges. On API 33 and above, a camera that lists
 * dynamic range profiles gets a source built from those profiles; older devices, and cameras that
 * list none, fall back to the shared default set. Callers then query ranges through the
 * DynamicRangeSource interface without checking the API level themselves.
 */
package obfuscated;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.os.Build;

import java.util.Set;

public final class DynamicRangeCompat {
    public final DynamicRangeSource profilesSource;

    /**
     * Whatever backs the compat object: the profile list on newer devices, or the fixed defaults
     * otherwise.
     */
    public interface DynamicRangeSource {
        DynamicRangeProfiles getDynamicRangeProfiles();

        Set<DynamicRangeValue> getSupportedDynamicRanges();

        Set<DynamicRangeValue> getSupportedDynamicRangesFor(DynamicRangeValue dynamicRange);
    }

    public DynamicRangeCompat(DynamicRangeSource dynamicRangeSource) {
        this.profilesSource = dynamicRangeSource;
    }

    /**
     * Never returns null: every path ends with either a profile-backed instance or the default
     * one.
     */
    public static DynamicRangeCompat fromCharacteristics(CharacteristicsWrapper characteristics) {
        DynamicRangeCompat result = null;
        if (Build.VERSION.SDK_INT >= 33) {
            DynamicRangeProfiles dynamicRangeProfiles = characteristics.get(
                    CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES);
            // A camera that reports no profiles takes the same default path as a pre-33 device.
            if (dynamicRangeProfiles != null) {
                Preconditions2.checkState(
                        "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.",
                        Build.VERSION.SDK_INT >= 33
                );
                result = new DynamicRangeCompat(new ProfilesRangeSource(dynamicRangeProfiles));
            }
        }
        if (result == null) {
            result = DefaultDynamicRanges.DEFAULT;
        }
        return result;
    }
}
