/*
 * Keeps one process-wide LruCache of bitmaps, created on first use, whose budget is one eighth of
 * the heap limit counted in kilobytes.
 */
package com.belderix.android.util;

import android.graphics.Bitmap;
import android.util.LruCache;

// Bitmaps handed between screens (e.g. the blurred share background), kept in an LRU cache.
public class MemoryCacheUtils {
    private static MemoryCacheUtils instance;
    private final LruCache<String, Bitmap> cache;

    private MemoryCacheUtils() {
        // For example, a 256 MB heap limit gives 268435456 / 1024 / 8 = 32768 KB of budget.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Sizes are in KB to match the budget, so a bitmap under 1 KB counts as 0.
                return value.getByteCount() / 1024;
            }
        };
    }

    /**
     * This is synchronized so two threads cannot each build their own cache.
     */
    public static synchronized MemoryCacheUtils getInstance() {
        if (instance == null) {
            instance = new MemoryCacheUtils();
        }
        return instance;
    }

    public Bitmap getMemroyCache(String key) {
        return key == null ? null : cache.get(key);
    }

    public void setMemoryCache(String key, Bitmap bitmap) {
        if (key == null) {
            return;
        }
        // A null bitmap removes the entry, because LruCache rejects null values.
        if (bitmap == null) {
            cache.remove(key);
        } else {
            cache.put(key, bitmap);
        }
    }
}
