// Stand-in for Play services' client-retaining helper (com.google.android.gms.common.api): keeps clients
// by id for an activity class, so a re-created activity gets its client back.
package com.google.android.gms.common.api;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public final class ClientRetainer {
    private static final Map<String, ClientRetainer> retainers = new HashMap<String, ClientRetainer>();
    private final Map<Integer, GoogleApiClient> clients = new HashMap<Integer, GoogleApiClient>();

    public static ClientRetainer getInstance(Activity activity) {
        ClientRetainer retainer = retainers.get(activity.getClass().getName());
        if (retainer == null) {
            retainer = new ClientRetainer();
            retainers.put(activity.getClass().getName(), retainer);
        }
        return retainer;
    }

    public GoogleApiClient getClient(int id) {
        return clients.get(id);
    }

    public void retainClient(int id, GoogleApiClient client, GoogleApiClient.OnConnectionFailedListener failedListener) {
        clients.put(id, client);
    }
}
