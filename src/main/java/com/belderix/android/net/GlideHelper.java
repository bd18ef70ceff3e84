/*
 * Static entry points that return Glide's request manager for a Context, Activity or
 * FragmentActivity, cast to GlideRequests; the cast throws ClassCastException if Glide returns
 * another RequestManager type.
 */
package com.belderix.android.net;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

public final class GlideHelper {
    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }

    public static GlideRequests with(Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    public static GlideRequests with(FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }
}
