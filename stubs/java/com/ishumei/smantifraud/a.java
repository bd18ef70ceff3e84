// Stand-in for the Shumei anti-fraud SDK (com.ishumei.smantifraud.a, shrunk names): not available; a(ctx, options)
// does nothing and a() reports no device id (null).
package com.ishumei.smantifraud;

import android.content.Context;

public class a {
    public static void a(Context context, b options) {
    }

    public static String a() {
        return null;
    }

    public static class b {
        public void a(String organization) {
        }

        public void b(String appId) {
        }
    }
}
