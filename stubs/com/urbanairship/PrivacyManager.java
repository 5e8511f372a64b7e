// Stand-in for the Airship SDK's privacy manager (Airship is served by no registry). Own code: the
// enabled features are a bit set kept in the PreferenceDataStore.
package com.urbanairship;

public final class PrivacyManager {
    public static final int FEATURE_NONE = 0;
    public static final int FEATURE_IN_APP_AUTOMATION = 1;
    public static final int FEATURE_MESSAGE_CENTER = 1 << 1;
    public static final int FEATURE_PUSH = 1 << 2;
    public static final int FEATURE_ANALYTICS = 1 << 4;
    public static final int FEATURE_TAGS_AND_ATTRIBUTES = 1 << 5;
    public static final int FEATURE_CONTACTS = 1 << 6;
    public static final int FEATURE_ALL = FEATURE_IN_APP_AUTOMATION | FEATURE_MESSAGE_CENTER | FEATURE_PUSH
            | FEATURE_ANALYTICS | FEATURE_TAGS_AND_ATTRIBUTES | FEATURE_CONTACTS;

    private static final String KEY = "com.urbanairship.PrivacyManager.enabledFeatures";

    private final PreferenceDataStore dataStore;

    PrivacyManager(PreferenceDataStore dataStore, int defaultFeatures) {
        this.dataStore = dataStore;
        if (dataStore.getInt(KEY, -1) == -1) {
            dataStore.put(KEY, defaultFeatures);
        }
    }

    public int getEnabledFeatures() {
        return dataStore.getInt(KEY, FEATURE_NONE);
    }

    /**
     * Changes here notify no one, whereas the Airship SDK's PrivacyManager also tells listeners
     * added with addListener.
     */
    public void setEnabledFeatures(int... features) {
        dataStore.put(KEY, combine(features));
    }

    public void enable(int... features) {
        dataStore.put(KEY, getEnabledFeatures() | combine(features));
    }

    public void disable(int... features) {
        dataStore.put(KEY, getEnabledFeatures() & ~combine(features));
    }

    public boolean isEnabled(int... features) {
        int wanted = combine(features);
        return (getEnabledFeatures() & wanted) == wanted;
    }

    static int combine(int... features) {
        int result = FEATURE_NONE;
        if (features != null) {
            for (int feature : features) {
                result |= feature;
            }
        }
        return result;
    }
}
