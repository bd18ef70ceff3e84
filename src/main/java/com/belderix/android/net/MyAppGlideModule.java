/*
 * Extends AppGlideModule without overriding anything, so Glide's defaults stay in effect.
 */
package com.belderix.android.net;

public class MyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {

}
