// Stand-in for the Airship SDK's contact (Airship is served by no registry). Own code: the named
// user id is kept in the PreferenceDataStore; identifying needs the contacts feature.
package com.urbanairship.contact;

import com.urbanairship.PreferenceDataStore;
import com.urbanairship.PrivacyManager;
import com.urbanairship.UALog;

public final class Contact {
    private static final String NAMED_USER_KEY = "com.urbanairship.contacts.NAMED_USER_ID";

    private final PreferenceDataStore dataStore;
    private final PrivacyManager privacyManager;

    public Contact(PreferenceDataStore dataStore, PrivacyManager privacyManager) {
        this.dataStore = dataStore;
        this.privacyManager = privacyManager;
    }

    public String getNamedUserId() {
        return dataStore.getString(NAMED_USER_KEY, null);
    }

    public void identify(String namedUserId) {
        if (!privacyManager.isEnabled(PrivacyManager.FEATURE_CONTACTS)) {
            UALog.d("Contacts are disabled, identify ignored");
            return;
        }
        dataStore.put(NAMED_USER_KEY, namedUserId);
    }

    public void reset() {
        dataStore.remove(NAMED_USER_KEY);
    }
}
