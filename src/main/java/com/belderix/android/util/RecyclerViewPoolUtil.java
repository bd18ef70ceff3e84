/*
 * Shares RecyclerView view pools through a static map keyed by tag. The first request for a tag
 * creates a pool, and later requests return that same pool. shutDownRecyclerViewPool drops the
 * tag, so the next request builds a fresh pool.
 */
package com.belderix.android.util;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class RecyclerViewPoolUtil {
    private static Map<String, RecyclerView.RecycledViewPool> mAllCollectedPoolMap = new HashMap();

    public static RecyclerView.RecycledViewPool getRecyclerViewPoolInstance(String poolTag, int viewType, int maxRecycledSizeForView) throws IllegalAccessException {
        // A null or empty tag is rejected with IllegalAccessException in both methods.
        if (StringUtil.isNullorEmpty(poolTag)) {
            throw new IllegalAccessException("recyclerpool's tag can not be null or empty");
        }
        if (mAllCollectedPoolMap.containsKey(poolTag)) {
            RecyclerView.RecycledViewPool collectedPool = mAllCollectedPoolMap.get(poolTag);
            // The cap is set only while fewer views than requested are currently held for this
            // type. A pool holding 3 views gets cap 5 on a request for 5, while one holding 5
            // keeps its cap.
            if (collectedPool.getRecycledViewCount(viewType) < maxRecycledSizeForView) {
                collectedPool.setMaxRecycledViews(viewType, maxRecycledSizeForView);
            }
            return collectedPool;
        }
        RecyclerView.RecycledViewPool newPool = new RecyclerView.RecycledViewPool();
        newPool.setMaxRecycledViews(viewType, maxRecycledSizeForView);
        mAllCollectedPoolMap.put(poolTag, newPool);
        return newPool;
    }

    public static void shutDownRecyclerViewPool(String poolTag) throws IllegalAccessException {
        if (StringUtil.isNullorEmpty(poolTag)) {
            throw new IllegalAccessException("recyclerpool's tag can not be null or empty");
        }
        if (mAllCollectedPoolMap.containsKey(poolTag)) {
            // Removing the entry does not detach the pool from RecyclerViews already using it.
            mAllCollectedPoolMap.remove(poolTag);
        }
    }
}
