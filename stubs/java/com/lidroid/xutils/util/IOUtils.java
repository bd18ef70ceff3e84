// Stand-in for xUtils 2.x (com.lidroid.xutils.util.IOUtils): closes a stream, ignoring null and errors.
package com.lidroid.xutils.util;

import java.io.Closeable;

public class IOUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
