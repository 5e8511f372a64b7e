package de.talvovio.meincongstar.shared.util;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Provides a simple way to reduce the Glide dependencies within the whole app.
 */

public class ImageLoaderUtil
{
    private ImageLoaderUtil()
    {
    }

    public static void loadImage(View container, String url, ImageView target)
    {
        // Binding the request to the view ties the load to the lifecycle of the screen that holds
        // it.
        Glide.with(container)
                .load(url)
                .into(target);
    }
}
