/*
 * Bundles an app id, device model, OS version and a nested AndroidAppInfo with two values fixed
 * per instance: an SDK version string and the production log environment. Equality, hashing and
 * toString are written by hand and cover all six values.
 */
package obfuscated

import com.google.firebase.sessions.LogEnvironment

class ApplicationInfo(
    val appId: String,
    val deviceModel: String,
    val osVersion: String,
    val androidAppInfo: AndroidAppInfo
) {
    /**
     * This is set in the class body rather than passed to the constructor, so two instances always
     * hold the same value here. Even so, equals, hashCode and toString all include it.
     */
    val sessionSdkVersion: String = "1.2.1"
    val logEnvironment: LogEnvironment = LogEnvironment.LOG_ENVIRONMENT_PROD

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApplicationInfo) return false
        if (this.appId != other.appId) return false
        if (this.deviceModel != other.deviceModel) return false
        if (this.sessionSdkVersion != other.sessionSdkVersion) return false
        if (this.osVersion != other.osVersion) return false
        if (this.logEnvironment != other.logEnvironment) return false
        if (this.androidAppInfo != other.androidAppInfo) return false
        return true
    }

    /**
     * Folds the six hashes with a multiplier of 31, in the same order that equals compares them.
     * This keeps equal instances hashing alike.
     */
    override fun hashCode(): Int {
        var result = appId.hashCode()
        result = result * 31 + this.deviceModel.hashCode()
        result = result * 31 + this.sessionSdkVersion.hashCode()
        result = result * 31 + this.osVersion.hashCode()
        result = result * 31 + this.logEnvironment.hashCode()
        result = result * 31 + this.androidAppInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "ApplicationInfo(" +
                "appId=" +
                this.appId +
                ", deviceModel=" +
                this.deviceModel +
                ", sessionSdkVersion=" +
                this.sessionSdkVersion +
                ", osVersion=" +
                this.osVersion +
                ", logEnvironment=" +
                this.logEnvironment +
                ", androidAppInfo=" +
                this.androidAppInfo +
                ")"
    }
}
