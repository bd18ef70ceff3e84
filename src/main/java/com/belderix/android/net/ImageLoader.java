/*
 * Wraps the GlideRequests that GlideHelper returns for a context. Each newRequest call starts a
 * fresh Drawable request that the caller configures and loads.
 */
package com.belderix.android.net;

import android.content.Context;
import android.graphics.drawable.Drawable;

// Image requests through the app's Glide setup: ImageLoader.with(ctx).newRequest().placeholder(..).load(url).into(view)
public class ImageLoader {
    private final GlideRequests requests;

    private ImageLoader(GlideRequests requests) {
        this.requests = requests;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(GlideHelper.with(context));
    }

    public GlideRequest<Drawable> newRequest() {
        return requests.asDrawable();
    }
}
