/*
 * Request manager whose builders are GlideRequest instances, so chains started from it keep the
 * GlideRequest methods. as() constructs the builder directly. asBitmap, asGif, asDrawable and the
 * load overloads cast the parent's results, which works only when the parent builds them through
 * this as().
 */
package com.belderix.android.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequests extends com.bumptech.glide.RequestManager {

    public GlideRequests(Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    /**
     * Each load overload starts a Drawable request, as its return type shows.
     */
    @Override
    public GlideRequest<Drawable> load(String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @Override
    public GlideRequest<Drawable> load(Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @Override
    public GlideRequest<Drawable> load(Integer integer) {
        return (GlideRequest<Drawable>) super.load(integer);
    }

    /**
     * Keeps the stored default options a GlideOptions. Options already of that type are stored as
     * they are; any other RequestOptions is first applied onto a fresh GlideOptions.
     */
    @Override
    protected void setRequestOptions(RequestOptions newRequestOptions) {
        if (newRequestOptions instanceof GlideOptions) {
            super.setRequestOptions(newRequestOptions);
        } else {
            super.setRequestOptions(new GlideOptions().apply(newRequestOptions));
        }
    }
}
