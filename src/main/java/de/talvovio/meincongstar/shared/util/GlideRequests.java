/*
 * Supplies a request manager that hands out GlideRequest builders and keeps its default options as
 * GlideOptions. RequestManager builds asBitmap, asDrawable and load(String) on top of as, so those
 * overrides only narrow the return type with a cast.
 */
package de.talvovio.meincongstar.shared.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * A {@link com.bumptech.glide.RequestManager} that creates {@link GlideRequest}s and wraps request options in {@link GlideOptions}.
 *
 * @see com.bumptech.glide.RequestManager
 */

public class GlideRequests extends RequestManager
{
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context)
    {
        super(glide, lifecycle, treeNode, context);
    }

    @CheckResult
    @Override
    @NonNull
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass)
    {
        // Returns a new GlideRequest on each call, sharing this manager's glide instance and
        // context.
        return new GlideRequest<ResourceType>(glide, this, resourceClass, context);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<Bitmap> asBitmap()
    {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<Drawable> asDrawable()
    {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<Drawable> load(@Nullable String string)
    {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet)
    {
        // Options that are already GlideOptions are stored as given; any other RequestOptions are
        // copied into a new GlideOptions through apply, so the stored defaults are always of that
        // type.
        if (toSet instanceof GlideOptions)
        {
            super.setRequestOptions(toSet);
        }
        else
        {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}
