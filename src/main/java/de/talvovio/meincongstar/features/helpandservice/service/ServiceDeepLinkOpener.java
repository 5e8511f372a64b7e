/*
 * Opens the service screen from a deep link and passes the category and item to show as a UrlItem
 * extra; the launch itself is left to the inherited launchActivity.
 */
package de.talvovio.meincongstar.features.helpandservice.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.TaskStackBuilder;

import de.talvovio.meincongstar.features.deeplink.DeepLinkOpener;
import de.talvovio.meincongstar.features.helpandservice.UrlItem;

import rx.Completable;

public class ServiceDeepLinkOpener extends DeepLinkOpener {

    private final int categoryId;
    private final int itemId;

    public ServiceDeepLinkOpener(int categoryId, int itemId) {
        super(ServiceActivity.class);
        this.categoryId = categoryId;
        this.itemId = itemId;
    }

    @Override
    public Completable open(Context context, Uri url, TaskStackBuilder stackBuilder) {

        Intent intent = new Intent(context, getActivityClass());
        intent.putExtra("EXTRA SHOW URL ITEM", new UrlItem(categoryId, itemId));

        launchActivity(context, url, stackBuilder, getActivityClass(), intent);

        // Completes at once, because the launch call has already returned and there is no
        // asynchronous work to wait for.
        return Completable.complete();
    }
}
