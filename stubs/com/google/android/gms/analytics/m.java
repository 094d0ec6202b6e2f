// Stand-in for Google Analytics' HitBuilders.EventBuilder (com.google.android.gms.analytics),
// under the callers' obfuscated name m.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class m {
    private final Map<String, String> hit = new HashMap<String, String>();

    public m() {
        hit.put("&t", "event");
    }

    /** setCategory */
    public m a(String category) {
        hit.put("&ec", category);
        return this;
    }

    /** setAction */
    public m b(String action) {
        hit.put("&ea", action);
        return this;
    }

    /** build */
    public Map<String, String> a() {
        return new HashMap<String, String>(hit);
    }
}
