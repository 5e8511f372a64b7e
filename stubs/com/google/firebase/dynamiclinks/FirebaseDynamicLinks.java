// Stand-in for Firebase Dynamic Links (firebase-dynamic-links is not served by the registry here).
// Own code, working locally as on a phone without network: a long dynamic link
// (https://<host>.page.link/?link=<deep link>&...) is read from the intent's data and its "link"
// parameter returned; a short link would need the Firebase service, so it gives no data (null),
// as does an intent without a dynamic link.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    protected FirebaseDynamicLinks() {
    }

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        return getDynamicLink(data);
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Uri dynamicLinkUri) {
        PendingDynamicLinkData result = null;
        if (dynamicLinkUri != null && dynamicLinkUri.isHierarchical()) {
            String link = dynamicLinkUri.getQueryParameter("link");
            if (link != null && !link.isEmpty()) {
                result = new PendingDynamicLinkData(Uri.parse(link), System.currentTimeMillis());
            }
        }
        return Tasks.forResult(result);
    }
}
