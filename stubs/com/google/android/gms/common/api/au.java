// Stand-in for Play services' auto-manage helper (com.google.android.gms.common.api), callers' name au:
// the clients an activity has the library manage, connected as they are handed over.
package com.google.android.gms.common.api;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class au {
    private static final Map<Activity, au> managers = new WeakHashMap<Activity, au>();
    private final Map<Integer, ag> clients = new HashMap<Integer, ag>();

    public static au a(Activity activity) {
        au manager = managers.get(activity);
        if (manager == null) {
            manager = new au();
            managers.put(activity, manager);
        }
        return manager;
    }

    public void a(int id, ag client, n failedListener) {
        clients.put(id, client);
        client.b();
    }
}
