/*
 * Contract for rendering one bucket data type. An implementation reports the data class it
 * handles, builds a text description of a bucket, and creates a view for it in the given
 * container.
 */
package de.talvovio.meincongstar.features.changetariff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * An interface to encapsulate bucket rendering.
 */
public interface ChangeTariffBucketViewInflater<BucketData> {

    Class<BucketData> getBucketClass();

    CharSequence describeBucket(Context context, BucketData bucketData);

    View createBucketView(LayoutInflater layoutInflater, ViewGroup bucketContainer, BucketData bucket);
}
