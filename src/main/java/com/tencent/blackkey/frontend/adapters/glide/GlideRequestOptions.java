/*
 * Re-declares RequestOptions' chaining methods with this final class as the return type, so
 * options built here stay GlideRequestOptions through a chain. Every override delegates to the
 * parent. All but lock cast the result, which holds only when the parent returns this object or a
 * clone of it. GlideRequests copies any plain RequestOptions into an instance of this class.
 */
package com.tencent.blackkey.frontend.adapters.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose chained calls keep returning this type.
 */
public final class GlideRequestOptions extends RequestOptions
        implements Cloneable {

    /**
     * Returns this and ignores whatever super.lock returns, unlike the casting overrides below.
     */
    @Override
    public GlideRequestOptions lock() {
        super.lock();
        return this;
    }

    @Override
    public GlideRequestOptions centerCrop() {
        // Each override here returns the parent's result, so if that result is a clone the caller
        // must use the returned object rather than keep this one.
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @Override
    public GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    @Override
    public GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    @Override
    public GlideRequestOptions skipMemoryCache(boolean flag) {
        return (GlideRequestOptions) super.skipMemoryCache(flag);
    }

    @Override
    public GlideRequestOptions clone() {
        // A copy keeps this runtime class when the parent clones via Object.clone, which the cast
        // needs.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions onlyRetrieveFromCache(boolean flag) {
        // With true, a load fails instead of fetching the source when the image is not cached.
        return (GlideRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public GlideRequestOptions timeout(int priority) {
        // The int, named priority here, is passed on as the timeout; Glide reads it in
        // milliseconds.
        return (GlideRequestOptions) super.timeout(priority);
    }

    @Override
    public GlideRequestOptions error(int resourceId) {
        return (GlideRequestOptions) super.error(resourceId);
    }

    @Override
    public GlideRequestOptions dontTransform() {
        // Removes every transformation set so far, such as a previous circleCrop.
        return (GlideRequestOptions) super.dontTransform();
    }

    @Override
    public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideRequestOptions useAnimationPool(boolean flag) {
        return (GlideRequestOptions) super.useAnimationPool(flag);
    }

    @Override
    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public GlideRequestOptions placeholder(Drawable value) {
        return (GlideRequestOptions) super.placeholder(value);
    }

    @Override
    public GlideRequestOptions placeholder(int value) {
        // Resource-id overload; the Drawable one above takes the image itself.
        return (GlideRequestOptions) super.placeholder(value);
    }

    @Override
    public GlideRequestOptions override(int overrideWidth, int overrideHeight) {
        return (GlideRequestOptions) super.override(overrideWidth, overrideHeight);
    }

    /**
     * Part of the cache key, so changing it invalidates entries for the same model.
     */
    @Override
    public GlideRequestOptions signature(Key signature) {
        return (GlideRequestOptions) super.signature(signature);
    }

    @Override
    public <Y> GlideRequestOptions set(Option<Y> option, Y value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public GlideRequestOptions decode(Class<?> decodeClass) {
        return (GlideRequestOptions) super.decode(decodeClass);
    }

    @Override
    public GlideRequestOptions format(DecodeFormat format) {
        // Chooses the bitmap pixel format, e.g. DecodeFormat.PREFER_RGB_565 to halve memory
        // against ARGB_8888.
        return (GlideRequestOptions) super.format(format);
    }

    @Override
    public GlideRequestOptions downsample(DownsampleStrategy strategy) {
        // Controls how a source larger than the target is scaled down while decoding.
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @Override
    public GlideRequestOptions apply(BaseRequestOptions<?> o) {
        // Fields set in o overwrite the matching fields of these options.
        return (GlideRequestOptions) super.apply(o);
    }
}
