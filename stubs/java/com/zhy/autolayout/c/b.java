// Stand-in for AutoLayout's AutoUtils under its shrunk name (com.zhy.autolayout.c.b): views are not rescaled, so
// a(View) and d(View) do nothing.
package com.zhy.autolayout.c;

import android.view.View;

public class b {
    public static void a(View view) {
    }

    public static void d(View view) {
    }
}
