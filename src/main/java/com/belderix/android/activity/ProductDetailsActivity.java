package com.belderix.android.activity;

// Web page for shop goods, ads and tools (extras "title", "url", "shop"); the screen is
// LiveActivity's WebView page, which was built from this one. The
// "com.belderix.android.activity.share" extra has no control yet: activity_live has no share button.
public class ProductDetailsActivity extends LiveActivity {
}
