/*
 * Maps connectivity broadcasts to one of three states (none, mobile or Wi-Fi) and passes each
 * result to registered listeners together with the previous state. getInstance lazily creates one
 * shared object, but the public constructor also allows separate instances, each with its own
 * listeners and currentState.
 */
package com.belderix.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.belderix.android.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NetStateChangeReceiver extends BroadcastReceiver {

    /**
     * Listeners receive the state constants as arguments, so they can interpret the old and new
     * values without holding the receiver.
     */
    public interface NetStateListener {
        void onNetStateChanged(int STATE_WIFI, int STATE_MOBILE, int STATE_NONE, int oldState, int currentState);
    }


    public final int STATE_WIFI = 2;
    public final int STATE_MOBILE = 1;
    public final int STATE_NONE = 0;

    /**
     * Starts at STATE_NONE, so the first report gives listeners 0 as the old state.
     */
    public int currentState = STATE_NONE;

    private static NetStateChangeReceiver instance;


    public List<NetStateListener> listeners = new ArrayList<NetStateListener>();

    public NetStateChangeReceiver() {

    }

    public static synchronized NetStateChangeReceiver getInstance() {
        if (instance == null) {
            instance = new NetStateChangeReceiver();
        }
        return instance;
    }

    /**
     * Listeners are called on every broadcast even when the state is unchanged, for example old 2
     * and new 2. Listeners must not add or remove entries from inside the callback, because the
     * ArrayList iterator is fail-fast and would throw ConcurrentModificationException.
     */
    private void notifyStateChanged(int newState) {
        if (listeners == null || listeners.size() == 0) {
            currentState = newState;
        }
        Iterator<NetStateListener> iter = listeners.iterator();
        while (iter.hasNext()) {
            iter.next().onNetStateChanged(STATE_WIFI, STATE_MOBILE, STATE_NONE, currentState, newState);
        }
        currentState = newState;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (StringUtil.isNullorEmpty(action)) {
            return;
        }

        if (!action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            return;
        }

        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn == null) {
            return;
        }

        NetworkInfo mobileNetworkInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetworkInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // When both info objects exist, mobile is tested first, so if both are connected the
        // reported state is STATE_MOBILE (1). If only one object exists and it is disconnected,
        // nothing is sent and currentState keeps its old value.
        if (mobileNetworkInfo != null && wifiNetworkInfo != null) {
            if (!mobileNetworkInfo.isConnected() && !wifiNetworkInfo.isConnected()) {
                Log.i("通知", "网络不可以用");
                notifyStateChanged(STATE_NONE);
            } else if (mobileNetworkInfo != null && mobileNetworkInfo.isConnected()) {
                Log.i("通知", "仅移动网络可用");
                notifyStateChanged(STATE_MOBILE);
            } else if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
                Log.i("通知", "Wifi网络可用");
                notifyStateChanged(STATE_WIFI);
            }
        } else if (mobileNetworkInfo != null && mobileNetworkInfo.isConnected()) {
            Log.i("通知", "仅移动网络可用");
            notifyStateChanged(STATE_MOBILE);
        } else if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
            Log.i("通知", "Wifi网络可用");
            notifyStateChanged(STATE_WIFI);
        }
    }


}
