// Stand-in for xUtils 2.x IOUtils under its shrunk name (com.lidroid.xutils.util.b): a(closeable) closes quietly.
package com.lidroid.xutils.util;

import java.io.Closeable;

public class b {
    public static void a(Closeable closeable) {
        IOUtils.closeQuietly(closeable);
    }
}
