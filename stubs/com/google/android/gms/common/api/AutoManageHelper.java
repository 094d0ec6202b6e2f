// Stand-in for Play services' auto-manage helper (com.google.android.gms.common.api): the clients an
// activity has the library manage, connected as they are handed over.
package com.google.android.gms.common.api;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class AutoManageHelper {
    private static final Map<Activity, AutoManageHelper> managers = new WeakHashMap<Activity, AutoManageHelper>();
    private final Map<Integer, GoogleApiClientImpl> clients = new HashMap<Integer, GoogleApiClientImpl>();

    public static AutoManageHelper getInstance(Activity activity) {
        AutoManageHelper manager = managers.get(activity);
        if (manager == null) {
            manager = new AutoManageHelper();
            managers.put(activity, manager);
        }
        return manager;
    }

    /**
     * The listener is dropped and the client connects at once, whereas Play services connects on
     * start and disconnects on stop.
     */
    public void manage(int id, GoogleApiClientImpl client, GoogleApiClient.OnConnectionFailedListener failedListener) {
        clients.put(id, client);
        client.connect();
    }
}
