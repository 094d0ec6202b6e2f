// Stand-in for Play services' GoogleApiClient implementation (com.google.android.gms.common.api),
// callers' name ag: connecting always succeeds and calls the connection callbacks on the client's
// looper; the fused location calls (location.i.b) run on the platform LocationManager.
package com.google.android.gms.common.api;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.g;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ag implements j {
    public final Context context;
    public final Looper looper;
    private final List<l> callbacks;
    /** 0 disconnected, 1 connecting, 2 connected */
    private int state;
    /** Location updates asked for through this client, by the app's listener. */
    public final Map<g, LocationListener> locationListeners = new HashMap<g, LocationListener>();

    public ag(Context context, Looper looper, Set<String> scopes, String accountName, Map<c, Object> apis,
            List<l> callbacks, List<n> failedListeners, int autoManageId, int retainId) {
        this.context = context;
        this.looper = looper;
        this.callbacks = new ArrayList<l>(callbacks);
    }

    @Override
    public void b() {
        if (state != 0) {
            return;
        }
        state = 1;
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                if (state == 1) {
                    state = 2;
                    for (l callback : callbacks) {
                        callback.a((Bundle) null);
                    }
                }
            }
        });
    }

    @Override
    public void c() {
        state = 0;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (LocationListener listener : locationListeners.values()) {
            manager.removeUpdates(listener);
        }
        locationListeners.clear();
    }
}
