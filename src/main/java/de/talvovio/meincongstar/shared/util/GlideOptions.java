package de.talvovio.meincongstar.shared.util;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options type: {@link GlideRequests} hands only GlideOptions to its
 * RequestManager, copying any other {@link RequestOptions} into a new instance first.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
