/*
 * Creates plugin instances by config name. A creator registered for that name is used first;
 * otherwise the default creator is used. If none has been set, the default is loaded once by
 * reflection from a fixed class name. Each name's plugin class is recorded, the first time it is
 * created, in a map shared by all factories, and only that first creation's time is logged.
 */
package com.youku.oneplayer.plugin;

import android.util.Log;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.api.Plugin;
import com.youku.oneplayer.api.PluginCreator;

import java.util.HashMap;

/** Plugin Factory */
public class PluginFactory {
    /**
     * Static, so the "1st" log appears at most once per plugin name for the whole process, across
     * every context.
     */
    private static HashMap<String, Class> createdPluginClasses = new HashMap<>(64);

    /**
     * registerCreator overwrites any creator already held for the same name.
     */
    private HashMap<String, PluginCreator> pluginCreators = new HashMap<>();
    private PluginCreator defaultCreator;

    /** Create plugin object through its registered creator or the default creator */
    public Plugin createPlugin(PlayerContext playerContext, PluginConfig config) {
        String name = config.getName();
        long s = System.currentTimeMillis();
        Plugin plugin = null;
        if (pluginCreators != null && pluginCreators.containsKey(name)) {
            plugin = pluginCreators.get(name).create(playerContext, config);
        } else if (null != defaultCreator) {
            plugin = defaultCreator.create(playerContext, config);
        } else {
            // Cached once loaded; if loading fails it stays null, this call returns null, and the
            // next call tries again.
            defaultCreator = loadDefaultCreator();
            if (null != defaultCreator) {
                plugin = defaultCreator.create(playerContext, config);
            }
        }
        if (plugin != null) {
            if (!createdPluginClasses.containsKey(name)) {
                createdPluginClasses.put(name, plugin.getClass());
                long cost = System.currentTimeMillis() - s;
                Log.v("PluginFactory", String.format("cost %5d ms for create plugin [%s] 1st", cost, name));
            }
        }
        return plugin;
    }

    public void registerCreator(String pluginName, PluginCreator pluginCreator) {
        pluginCreators.put(pluginName, pluginCreator);
    }

    private PluginCreator loadDefaultCreator() {
        Object creator = null;
        try {
            // Needs an accessible no-argument constructor; a loaded class that is not a
            // PluginCreator fails at the cast below.
            creator = Class.forName("com.youku.player2.config.DefaultCreator").newInstance();
        } catch (InstantiationException e) {
            // Each reflection failure is only printed, and null is returned.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return (PluginCreator)creator;
    }

    public void setDefaultCreator(PluginCreator defaultCreator) {
        this.defaultCreator = defaultCreator;
    }
}
