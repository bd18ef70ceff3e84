package com.belderix.android.net;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options type that Glide's annotation processor makes beside GlideRequests.
 */
public final class GlideOptions extends RequestOptions {
}
