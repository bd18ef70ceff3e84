/*
 * Orders entries from a map of plugin configs for sorting. compare casts raw objects to
 * Map.Entry<String, PluginConfig> and delegates. compareEntries compares levels first and
 * priorities only on equal levels, both ascending.
 */
package com.youku.oneplayer;

import com.youku.oneplayer.plugin.PluginConfig;

import java.util.Comparator;
import java.util.Map;

class PluginComparator implements Comparator {
    final PluginManager pluginManager;

    PluginComparator(PluginManager manager) {
        pluginManager = manager;
    }

    /**
     * Orders by the config level first, then by its priority, both ascending
     * */
    public int compareEntries(Map.Entry<String, PluginConfig> o1, Map.Entry<String, PluginConfig> o2) {
        // Example: levels 1 and 2 give -1, so the first sorts earlier; at equal level 3,
        // priorities 5 and 2 give 3, so the second comes first.
        int x = 0;
        int y = 0;
        if (o1.getValue().getLevel() == o2.getValue().getLevel()) {
            x = o1.getValue().getPriority();
            y = o2.getValue().getPriority();
        } else {
            x = o1.getValue().getLevel();
            y = o2.getValue().getLevel();
        }
        return x - y;
    }

    @Override
    public int compare(Object _o1, Object _o2) {
        // Raw Comparator: elements that are not such entries fail with ClassCastException.
        return compareEntries((Map.Entry<String, PluginConfig>) _o1, (Map.Entry<String, PluginConfig>) _o2);
    }
}
