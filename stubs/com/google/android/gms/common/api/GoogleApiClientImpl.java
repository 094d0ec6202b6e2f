// Stand-in for Play services' GoogleApiClient implementation (com.google.android.gms.common.api):
// connecting always succeeds and calls the connection callbacks on the client's looper; the fused
// location calls (LocationServices.FusedLocationApi) run on the platform LocationManager.
package com.google.android.gms.common.api;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GoogleApiClientImpl implements GoogleApiClient {
    public final Context context;
    public final Looper looper;
    private final List<ConnectionCallbacks> callbacks;
    /** 0 disconnected, 1 connecting, 2 connected */
    private int state;
    /** Location updates asked for through this client, by the app's listener. */
    public final Map<com.google.android.gms.location.LocationListener, LocationListener> locationListeners =
            new HashMap<com.google.android.gms.location.LocationListener, LocationListener>();

    /**
     * Scopes, account name, APIs, failure listeners and both ids are ignored, and connecting
     * always succeeds, so no failure listener is ever called, unlike in Play services.
     */
    public GoogleApiClientImpl(Context context, Looper looper, Set<String> scopes, String accountName, Map<Api, Object> apis,
            List<ConnectionCallbacks> callbacks, List<OnConnectionFailedListener> failedListeners, int autoManageId, int retainId) {
        this.context = context;
        this.looper = looper;
        this.callbacks = new ArrayList<ConnectionCallbacks>(callbacks);
    }

    @Override
    public void connect() {
        if (state != 0) {
            return;
        }
        state = 1;
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                if (state == 1) {
                    state = 2;
                    for (ConnectionCallbacks callback : callbacks) {
                        callback.onConnected(null);
                    }
                }
            }
        });
    }

    @Override
    public void disconnect() {
        state = 0;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (LocationListener listener : locationListeners.values()) {
            manager.removeUpdates(listener);
        }
        locationListeners.clear();
    }
}
