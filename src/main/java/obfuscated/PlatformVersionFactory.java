/*
 * Uses "amazon" when UAirship.j().f() returns 1 and "android" otherwise, then builds a nested
 * JsonMap from that string, the version and the "version" label, returned as a JsonValue.
 */
package obfuscated;

import com.urbanairship.UAirship;

public final class PlatformVersionFactory {
    public static JsonValue createPlatformVersion(long version) {
        String platform = UAirship.j().f() == 1 ? "amazon" : "android";
        JsonMap.a builder = JsonMap.k();
        JsonMap.a versionBuilder = JsonMap.k();
        versionBuilder.d(version, "version");
        builder.f(platform, versionBuilder.a());
        return JsonValue.H(builder.a());
    }
}
