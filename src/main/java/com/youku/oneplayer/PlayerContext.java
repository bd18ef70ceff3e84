/*
 * Holds the player state for one Activity: an EventBus built in the constructor, a service
 * provider, a view layer manager, a plugin manager and named plugin creators. loadPlugins runs
 * once, either on the calling thread or on the event bus executor. It fills in defaults and
 * validates them, builds the layer manager from layerUri, then creates the PluginManager. It then
 * relays activity lifecycle callbacks onto the bus, subscribes this object and registers the
 * creators. Finally it loads plugin configs from configUri and creates the plugins. Subscribed
 * handlers log plugin creation times and, on player destroy, release the layers and unregister.
 */
package com.youku.oneplayer;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.layermanager.ILMLayerManager;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.EventBusBuilder;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.api.IPlayerService;
import com.youku.oneplayer.api.Plugin;
import com.youku.oneplayer.api.PluginCreator;
import com.youku.oneplayer.api.PlayerServiceProvider;
import com.youku.oneplayer.plugin.LayerManagerBuilder;
import com.youku.oneplayer.plugin.PluginConfig;
import com.youku.playerservice.PlayRequest;
import com.youku.playerservice.Player;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Player Context: gives access to the PlayerController, EventBus, ActivityCallbackManager,
 * services and plugins.
 */
public class PlayerContext {
    /**
     * Extra parameters shared through the context
     * */
    private Bundle extras = new Bundle();
    /**
     * Activity lifecycle callback manager
     * */
    private ActivityCallbackManager activityCallbackManager = new ActivityCallbackManager();
    /**
     * Must be non-null: the constructor reads its application context straight away.
     */
    private Activity activity;
    /**
     * Only created by ensureDefaults during loadPlugins, so getService and setService need plugins
     * to have been loaded first.
     */
    private PlayerServiceProvider serviceProvider;
    Context appContext;
    private PluginCreator pluginCreator;
    /**
     * Created in setupPluginManager; while null, loadPluginConfigs does nothing.
     */
    PluginManager pluginManager;
    private EventBus eventBus;
    /**
     * Controls both EventBus logging and the plugin timing logs in the subscribed handlers.
     */
    boolean logEnabled = true;
    /**
     * Set only after configs are loaded and plugins created; it guards against a second load and
     * blocks setPluginCreators afterwards.
     */
    boolean pluginsInited;
    private View contentView;
    private PlayRequest playerConfig; //Player Configure Parameters
    private Player playerController;
    /**
     * Volatile because the async path writes it on an executor thread while getLayerManager and
     * getRootView may read it elsewhere.
     */
    volatile ILMLayerManager<ViewGroup> layerManager; //View Layer Manager
    private ActivityEventRelay activityEventRelay;
    /**
     * Name-to-creator map copied into the plugin factory in setupPluginManager; later changes to
     * the map are not picked up.
     */
    private Map<String, PluginCreator> pluginCreators;
    /**
     * Passed to LayerManagerBuilder.build, so it must be set before loadPlugins.
     */
    Uri layerUri;
    Uri configUri;
    private long createBeginTime;
    private long createdPluginCount;
    /**
     * Moved forward on every created plugin, so each timing log shows the gap since the previous
     * plugin.
     */
    private long lastPluginCreateTime;
    /**
     * Reset at the start of each load; the load logs report elapsed time from it.
     */
    long loadStartTime;

    /**
     * Get the default PlayerContext
     *
     * @param activity The Activity where the lifecycle callbacks occur.
     * */
    public PlayerContext(Activity activity) {
        // Chains down with no play request and logging enabled.
        this(activity, null);
    }

    /** Constructor */
    public PlayerContext(Activity activity, PlayRequest playerConfig) {
        this(activity, playerConfig, true);
    }

    /** Constructor */
    public PlayerContext(Activity activity, PlayRequest playerConfig, boolean logEnabled) {
        this.activity = activity;
        this.appContext = this.activity.getApplicationContext();
        this.playerConfig = playerConfig;
        this.logEnabled = logEnabled;
        // The bus exists before any plugin load, because setupPluginManager registers on it and
        // the async path uses its executor.
        initEventBus();
    }

    private void initEventBus() {
        eventBus = new EventBusBuilder().loggable(logEnabled).build(); //Default EventBus configuration
    }

    /**
     * Sets up the defaults, the LayerManager and the PluginManager
     * */
    private void initComponents() {
        // Defaults and validation come first, and the layer manager is built before the plugin
        // manager.
        ensureDefaults();
        createLayerManager(); //create LayerManager
        setupPluginManager();//configure
    }

    /** Set configuration */
    private void ensureDefaults() {
        if (activityCallbackManager == null) {
            activityCallbackManager = new ActivityCallbackManager();
        }

        if (serviceProvider == null) {
            serviceProvider = new DefaultPlayerServiceProvider();
        }
        // Throws IllegalStateException if the activity or callback manager is null; the boolean
        // result is not used.
        validateComponents();
    }

    /**
     * Initialize the plugin
     * @param async True asynchronous
     * */
    public void loadPlugins(boolean async) {
        if (async) {
            initPluginsAsync();
        } else {
            initPluginsSync();
        }
    }

    /**
     * Initialize the plugin
     * */
    private void initPluginsSync() {
        if (pluginsInited) {
            throw new IllegalStateException("plugins has been inited, don't reload again");
        } else {
            loadStartTime = SystemClock.uptimeMillis();
            initComponents();
            // Must follow initComponents, which creates the pluginManager this step uses.
            loadPluginConfigs();
            // Reached only if nothing above threw, so a failed load leaves the flag false.
            pluginsInited = true;
        }
    }

    /** Synchronous initialization */
    public void loadPluginsSync() {
        loadPlugins(false);
    }

    /** Asynchronously initialize the plug-in */
    private void initPluginsAsync() {
        // The flag becomes true only when the second task below finishes, so this check does not
        // see a load still in progress.
        if (pluginsInited) {
            throw new IllegalStateException("plugins has been inited, don't reload again");
        } else {
            loadStartTime = SystemClock.uptimeMillis();
            // Runs on the caller's thread, so validation errors reach the caller and the service
            // provider exists at once.
            ensureDefaults(); //set configuration
            // The second argument becomes the future's result, read from the field at submission
            // time; the task below ignores it and uses the future only to wait.
            Future<?> fuLM = eventBus.getExecutorService().submit(new Runnable() {
                @Override
                public void run() {
                    initComponents();
                }
            }, layerManager);//Construct LayerManger
            eventBus.getExecutorService().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Blocks until initComponents has finished, whatever the executor's thread
                        // count; its failure arrives here as ExecutionException.
                        fuLM.get();
                        loadPluginConfigs();
                        pluginsInited = true;
                    } catch (InterruptedException | ExecutionException e) {
                        // Restores the interrupt flag that get() cleared.
                        if (e instanceof InterruptedException) {
                            Thread.currentThread().interrupt();
                        }
                        // Failures are only logged: the caller of loadPlugins(true) sees no
                        // exception, and pluginsInited stays false.
                        Log.e("PlayerContext", "async plugin loading failed", e);
                    }
                }
            });
        }
    }

    public ILMLayerManager getLayerManager() {
        return layerManager;
    }

    public PlayRequest getPlayerConfig() {
        return playerConfig;
    }

    public void setPlayerConfig(PlayRequest playerConfig) {
        this.playerConfig = playerConfig;
    }

    public ViewGroup getRootView() {
        // Null until the layer manager has been built by loadPlugins.
        if (layerManager != null) {
            return layerManager.getRootUIContainer();
        }
        return null;
    }

    public View setContentView(View contentView) {
        this.contentView = contentView;
        return this.contentView;
    }

    public Player getPlayerController() {
        return playerController;
    }

    public void setPlayerController(Player playerController) {
        this.playerController = playerController;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    /** 根据PlayerContext的配置, 创建合适的LayerManger */
    private void createLayerManager() {
        LayerManagerBuilder lmBuilder;
        // Built with the application context, not the Activity.
        lmBuilder = new LayerManagerBuilder(appContext);
        layerManager = lmBuilder.build(layerUri);
    }

    /** Load the plugin configs and create the plugins */
    private void loadPluginConfigs() {
        if (pluginManager != null) {
            // Each log line reports the time since loadStartTime and the thread, so sync and async
            // loads can be told apart.
            pluginManager.loadPluginConfig(configUri);
            Log.v("PlayerContext",
                    "loadPluginConfig cost loadTime " + (SystemClock.uptimeMillis() - loadStartTime) + " ms in " + Thread.currentThread());
            pluginManager.createRealPlugin();
            Log.v("PlayerContext",
                    "initPluginsFromConfig cost loadTime " + (SystemClock.uptimeMillis() - loadStartTime) + " ms in " + Thread.currentThread());
        }
    }

    final void setupPluginManager() {
        pluginManager = new PluginManager(this);
        // Forwards activity lifecycle callbacks from the callback manager onto the event bus.
        activityEventRelay = new ActivityEventRelay(eventBus);
        if (activityCallbackManager != null) {
            activityCallbackManager.addActivityLifeCycleListener(activityEventRelay);
        }
        // Activates this class's @Subscribe handlers for player destroy and plugin creation
        // timing.
        eventBus.register(this);
        // Must run after pluginManager is assigned, since it registers into that manager's
        // factory.
        registerPluginCreators();
    }

    private void registerPluginCreators() {
        if (pluginCreators != null && pluginCreators.size() > 0) {
            for (Map.Entry<String, PluginCreator> entry : pluginCreators.entrySet()) {
                // Registered creators replace any earlier one of the same name and win over the
                // factory's default creator.
                pluginManager.getPluginFactory().registerCreator(entry.getKey(), entry.getValue());
            }
        }
    }

    public ActivityCallbackManager getActivityCallbackManager() {
        return activityCallbackManager;
    }

    /**
     * POSTING runs on the thread that posts the destroy event; the layer manager must already
     * exist.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", priority = 0, threadMode = ThreadMode.POSTING)
    public void onDestroy(Event event) {
        layerManager.removeAllLayers();
        layerManager.release();
        // Clears every sticky event on the bus before this context stops listening.
        eventBus.removeAllStickyEvents();
        eventBus.unregister(this);
    }

    @Subscribe(eventType = "kubus://player/notification/on_plugins_create_begin",
            priority = 2, threadMode = ThreadMode.BACKGROUND)
    public void onPluginCreateBegin(Event event) {
        // Starts both the total timer and the per-plugin timer for one create pass.
        createBeginTime = SystemClock.uptimeMillis();
        lastPluginCreateTime = createBeginTime;
        createdPluginCount = 0;
    }

    @Subscribe(eventType = "kubus://player/notification/on_plugins_create_finish",
            priority = 2, threadMode = ThreadMode.BACKGROUND)
    public void onPluginCreateFinish(Event event) {
        if (logEnabled) {
            long cost = SystemClock.uptimeMillis() - createBeginTime;
                Log.v("PlayerContext", String.format("cost %6d ms for create plugins", cost));
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_plugin_created", priority = 1, threadMode = ThreadMode.BACKGROUND)
    public void onPluginCreated(Event event) {
        // Expects a Map carrying "plugin" and "config" entries.
        if (event == null || event.data == null) return;
        Map data = (Map) event.data;
        if (data != null) {
            Plugin plugin = (Plugin) data.get("plugin");
            PluginConfig config = (PluginConfig) data.get("config");
            // A null plugin throws, naming the config when one is present.
            if (plugin == null) {
                if (config != null) {
                    throw new IllegalStateException("plugin [" + config.getName() + "] create failed, plugin is null");
                } else {
                    throw new IllegalStateException("plugin create failed, plugin and config is null");
                }
            }
            String name = plugin.getName();
            if (TextUtils.isEmpty(name)) {
                throw new IllegalStateException("must be some thing wrong, the plugin has no name");
            } else {
                if (logEnabled) {
                    // Example: begin at 1000 ms, first plugin at 1040 logs 40 ms as index 0, next
                    // at 1100 logs 60 ms as index 1.
                    long cost = SystemClock.uptimeMillis() - lastPluginCreateTime;
                        Log.v("PlayerContext",
                                String.format("cost %5d ms for create plugin [%2d:%s] ", cost, createdPluginCount++, name));
                }
                // Updated even with logging off, so timing stays correct if it is later turned on.
                lastPluginCreateTime = SystemClock.uptimeMillis();
            }
        }
    }

    public ActivityEventRelay getActivityEventRelay() {
        return activityEventRelay;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Context getAppContext() {
        return appContext;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setPluginCreators(Map<String, PluginCreator> pluginCreators) {
        // Creators are copied into the factory during loading, so they cannot take effect
        // afterwards.
        if (pluginsInited) {
            throw new IllegalStateException("setPluginCreators only can be called before loadPlugins!!!");
        }
        this.pluginCreators = pluginCreators;
    }

    private boolean validateComponents() {
        requireNonNull(activity, "mActivity should not be null");
        requireNonNull(activityCallbackManager, "mActivityCallbackManager should not be null");
        return false;
    }

    /** Throws an IllegalStateException with the message if obj is null */
    private void requireNonNull(Object obj, String message) {
        if (obj == null) {
            throw new IllegalStateException(message);
        }
    }

    /** Set the Uri from which the PluginManager loads the plugin configs */
    public void setConfigUri(Uri uri) {
        // Read by loadPluginConfigs; in async mode it needs setting before the load task reaches
        // that step.
        this.configUri = uri;
    }

    public IPlayerService getService(String type) {
        return serviceProvider.getService(type);
    }

    public void setService(String type, IPlayerService service) {
        serviceProvider.setService(type, service);
    }

    public Bundle getExtras() {
        return extras;
    }

    /**
     * Set PluginCreator
     * @param creator 创建Plugin的Creator
     * */
    public void setPluginCreator(PluginCreator creator) {
        this.pluginCreator = creator;
    }

    public PluginCreator getPluginCreator() {
        return pluginCreator;
    }
}
