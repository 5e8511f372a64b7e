// Stand-in for the Airship SDK's channel (Airship is served by no registry). Own code: the channel
// id is a random UUID made once on the device and kept in the PreferenceDataStore; tags are kept
// there too.
package com.urbanairship.channel;

import com.urbanairship.PreferenceDataStore;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AirshipChannel {
    private static final String ID_KEY = "com.urbanairship.push.CHANNEL_ID";
    private static final String TAGS_KEY = "com.urbanairship.push.TAGS";

    private final PreferenceDataStore dataStore;
    private final CopyOnWriteArrayList<AirshipChannelListener> listeners = new CopyOnWriteArrayList<>();

    public AirshipChannel(PreferenceDataStore dataStore) {
        this.dataStore = dataStore;
    }

    public String getId() {
        return dataStore.getString(ID_KEY, null);
    }

    public void addChannelListener(AirshipChannelListener listener) {
        listeners.add(listener);
    }

    public void removeChannelListener(AirshipChannelListener listener) {
        listeners.remove(listener);
    }

    /** Makes the channel id if there is none yet and tells the listeners. */
    public void ensureCreated() {
        if (getId() != null) {
            return;
        }
        String id = UUID.randomUUID().toString();
        dataStore.put(ID_KEY, id);
        for (AirshipChannelListener listener : listeners) {
            listener.onChannelCreated(id);
        }
    }

    public Set<String> getTags() {
        String stored = dataStore.getString(TAGS_KEY, "");
        Set<String> tags = new LinkedHashSet<>();
        for (String tag : stored.split("\n")) {
            if (!tag.isEmpty()) {
                tags.add(tag);
            }
        }
        return Collections.unmodifiableSet(tags);
    }

    public void setTags(Set<String> tags) {
        dataStore.put(TAGS_KEY, String.join("\n", tags));
    }
}
