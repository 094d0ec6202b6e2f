// Stand-in for Play services' client-retaining helper (com.google.android.gms.common.api), callers' name
// ax: keeps clients by id for an activity class, so a re-created activity gets its client back.
package com.google.android.gms.common.api;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public final class ax {
    private static final Map<String, ax> retainers = new HashMap<String, ax>();
    private final Map<Integer, j> clients = new HashMap<Integer, j>();

    public static ax a(Activity activity) {
        ax retainer = retainers.get(activity.getClass().getName());
        if (retainer == null) {
            retainer = new ax();
            retainers.put(activity.getClass().getName(), retainer);
        }
        return retainer;
    }

    public j a(int id) {
        return clients.get(id);
    }

    public void a(int id, j client, n failedListener) {
        clients.put(id, client);
    }
}
