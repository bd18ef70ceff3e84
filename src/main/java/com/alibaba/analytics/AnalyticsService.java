/*
 * Runs as an Android Service that hands out one lazily created AnalyticsRemoteStub as its binder
 * and asks it to shut down monitoring when the service is destroyed or the system is low on
 * memory.
 */
package com.alibaba.analytics;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

public class AnalyticsService extends Service {

    RemoteStub binder = null;

    /**
     * Creates the stub on the first bind only and returns that same instance on every later bind,
     * so all clients share it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        if(binder == null) {
            binder = new AnalyticsRemoteStub(getApplication());
        }
        return (IBinder) binder;
    }

    @Override
    public void onDestroy() {
    	// Does nothing if no client ever bound, since no stub exists then.
    	if (binder != null) {
    		try {
    			binder.shutdownMonitor();
    		} catch (RemoteException e) {
    			//never throw
    		}
    	}
    	super.onDestroy();
    }

    @Override
    public void onLowMemory() {
    	// The stub is kept after monitoring is shut down, so a later bind gets this same instance
    	// back.
    	if (binder != null) {
    		try {
    			binder.shutdownMonitor();
    		} catch (RemoteException e) {
    			//never throw
    		}
    	}
    	super.onLowMemory();
    }
}
