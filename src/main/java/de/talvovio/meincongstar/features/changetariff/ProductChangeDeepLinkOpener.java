/*
 * Handles the product-change deep link by opening MyDataActivity with a boolean PRODUCTCHANGE
 * extra set to true. The launch and the parent task stack are left to launchActivity in the base
 * opener, and completion is reported at once.
 */
package de.talvovio.meincongstar.features.changetariff;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.TaskStackBuilder;

import de.talvovio.meincongstar.features.deeplink.DeepLink;
import de.talvovio.meincongstar.features.deeplink.DeepLinkOpener;
import de.talvovio.meincongstar.features.mydata.MyDataActivity;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Completable;

@Singleton
public class ProductChangeDeepLinkOpener extends DeepLinkOpener {

    @Inject
    public ProductChangeDeepLinkOpener() {
        super(MyDataActivity.class);
    }

    @Override
    public Completable open(Context context, Uri deeplink, TaskStackBuilder parentStack) {
        Intent productChangeIntent = new Intent(context, getActivityClass());
        productChangeIntent.putExtra(DeepLink.PRODUCTCHANGE.toString(), true);
        launchActivity(context, deeplink, parentStack, getActivityClass(), productChangeIntent);
        // The returned Completable is already complete, because the launch happens synchronously
        // just before it.
        return Completable.complete();
    }
}
