package de.talvovio.meincongstar.shared.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * A {@link RequestBuilder} whose option methods return {@code GlideRequest} instead of {@link RequestBuilder}.
 *
 * @see RequestBuilder
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  /**
   * Package-private, so builders come from GlideRequests.g(), which creates them with this
   * constructor.
   */
  GlideRequest(
      @NonNull Glide glide,
      @NonNull RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass,
      @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  // override, so that it returns GlideRequest instead of RequestBuilder
  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> q0(
      @Nullable RequestListener<TranscodeType> targetListener) {
    // The superclass result is discarded and this instance is returned, so chaining keeps the
    // GlideRequest type. This relies on super.q0 acting on this same instance.
    super.q0(targetListener);
    return this;
  }

  // override, so that it returns GlideRequest instead of RequestBuilder
  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> a(@NonNull BaseRequestOptions<?> requestOptions) {
    // The unchecked cast relies on the superclass returning either this instance or a copy made by
    // clone(), both of which keep the runtime class GlideRequest.
    return (GlideRequest<TranscodeType>) super.a(requestOptions);
  }

  // override, so that it returns GlideRequest instead of RequestBuilder
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> clone() {
    // Cloning keeps the runtime class of this object, so the cast holds for subclasses of
    // RequestBuilder created here.
    return (GlideRequest<TranscodeType>) super.clone();
  }

  /**
   * Like a(), this and the overrides below only narrow the return type. Each cast assumes the
   * superclass returns this object or a clone of it.
   */
  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> e(@NonNull Class<?> resourceClass) {
    return (GlideRequest<TranscodeType>) super.e(resourceClass);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> g(@NonNull DiskCacheStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.g(strategy);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> h(@NonNull DownsampleStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.h(strategy);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> G0(@Nullable Object model) {
    // Like q0, the superclass result is dropped and this is returned, so the model is set on this
    // same builder.
    super.G0(model);
    return this;
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> H0(@Nullable String string) {
    // Same pattern as G0: this is returned instead of the superclass result.
    super.H0(string);
    return this;
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> T() {
    return (GlideRequest<TranscodeType>) super.T();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> U() {
    return (GlideRequest<TranscodeType>) super.U();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> W() {
    return (GlideRequest<TranscodeType>) super.W();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> a0(int width, int height) {
    return (GlideRequest<TranscodeType>) super.a0(width, height);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> b0(@NonNull Priority priority) {
    return (GlideRequest<TranscodeType>) super.b0(priority);
  }

  @CheckResult
  @NonNull
  @Override
  public <Y> GlideRequest<TranscodeType> f0(@NonNull Option<Y> option, @NonNull Y value) {
    return (GlideRequest<TranscodeType>) super.f0(option, value);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> g0(@NonNull Key signature) {
    return (GlideRequest<TranscodeType>) super.g0(signature);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> h0(float sizeMultiplier) {
    return (GlideRequest<TranscodeType>) super.h0(sizeMultiplier);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> i0(boolean flag) {
    return (GlideRequest<TranscodeType>) super.i0(flag);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> l0(@NonNull Transformation<Bitmap> transformation) {
    return (GlideRequest<TranscodeType>) super.l0(transformation);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> p0(boolean flag) {
    return (GlideRequest<TranscodeType>) super.p0(flag);
  }
}
