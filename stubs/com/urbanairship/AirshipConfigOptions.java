// Stand-in for the Airship SDK's configuration (Airship is served by no registry). Own code: holds
// the values the app sets when it takes off.
package com.urbanairship;

import java.util.Collections;
import java.util.List;

public final class AirshipConfigOptions {
    public static final String SITE_US = "US";
    public static final String SITE_EU = "EU";

    public final String appKey;
    public final String appSecret;
    public final String site;
    public final boolean inProduction;
    public final int notificationIcon;
    public final List<String> urlAllowList;
    public final int enabledFeatures;
    public final boolean requireInitialRemoteConfigEnabled;

    private AirshipConfigOptions(Builder builder) {
        appKey = builder.appKey;
        appSecret = builder.appSecret;
        site = builder.site;
        inProduction = builder.inProduction;
        notificationIcon = builder.notificationIcon;
        urlAllowList = builder.urlAllowList;
        enabledFeatures = builder.enabledFeatures;
        requireInitialRemoteConfigEnabled = builder.requireInitialRemoteConfigEnabled;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String appKey;
        private String appSecret;
        private String site = SITE_US;
        private boolean inProduction;
        private int notificationIcon;
        private List<String> urlAllowList = Collections.emptyList();
        private int enabledFeatures = PrivacyManager.FEATURE_ALL;
        private boolean requireInitialRemoteConfigEnabled;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder setSite(String site) {
            this.site = site;
            return this;
        }

        public Builder setInProduction(boolean inProduction) {
            this.inProduction = inProduction;
            return this;
        }

        public Builder setNotificationIcon(int notificationIcon) {
            this.notificationIcon = notificationIcon;
            return this;
        }

        public Builder setUrlAllowList(List<String> urlAllowList) {
            this.urlAllowList = urlAllowList == null ? Collections.<String>emptyList() : urlAllowList;
            return this;
        }

        public Builder setEnabledFeatures(int... features) {
            this.enabledFeatures = PrivacyManager.combine(features);
            return this;
        }

        public Builder setRequireInitialRemoteConfigEnabled(boolean enabled) {
            this.requireInitialRemoteConfigEnabled = enabled;
            return this;
        }

        public AirshipConfigOptions build() {
            if (appKey == null || appKey.isEmpty() || appSecret == null || appSecret.isEmpty()) {
                throw new IllegalArgumentException("Missing app key or app secret");
            }
            return new AirshipConfigOptions(this);
        }
    }
}
