/*
 * Rewrites class_type in place on a list of articles: topical marks the entries and unTopical
 * reverts the marked ones; a null list or null entries are skipped.
 */
package com.belderix.android.util;

import com.belderix.android.netWork.beans.IArtical;

import java.util.List;

// Marks circle articles for the list adapters: class_type "1" opens an article as a hot topic.
public class DataDealUtil {
    private static final String TOPIC = "1";
    private static final String NORMAL = "0";

    public static void topical(List<? extends IArtical> articles) {
        if (articles == null) {
            return;
        }
        for (IArtical artical : articles) {
            // Entries whose is_ad is "1" are left alone; a null is_ad counts as not "1", so that
            // entry gets marked.
            if (artical != null && !"1".equals(artical.is_ad)) {
                artical.class_type = TOPIC;
            }
        }
    }

    public static void unTopical(List<? extends IArtical> articles) {
        if (articles == null) {
            return;
        }
        for (IArtical artical : articles) {
            // Only entries currently holding TOPIC are reset to NORMAL; any other value stays as
            // it is.
            if (artical != null && TOPIC.equals(artical.class_type)) {
                artical.class_type = NORMAL;
            }
        }
    }
}
