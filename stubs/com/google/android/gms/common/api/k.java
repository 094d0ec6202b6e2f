// Stand-in for Play services' GoogleApiClient.Builder (com.google.android.gms.common.api), callers' name
// k: MainMenuActivity fills these fields and makes the client (ag) itself.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class k {
    /** scopes */
    public final Set<String> a = new HashSet<String>();
    public final Context b;
    /** APIs and their options */
    public final Map<c, Object> c = new HashMap<c, Object>();
    /** the activity managing the client (e) or keeping it (f) */
    public Activity d;
    /** auto-manage id, -1 for none */
    public int e = -1;
    /** retain id, -1 for none */
    public int f = -1;
    /** failure listener of an auto-managed client */
    public n g;
    /** looper the callbacks run on */
    public Looper h;
    /** account name */
    public String i;
    public final ArrayList<l> j = new ArrayList<l>();
    public final ArrayList<n> k = new ArrayList<n>();

    public k(Context context) {
        b = context;
        h = context.getMainLooper();
    }

    /** the client settings: its scopes */
    public Set<String> a() {
        return new HashSet<String>(a);
    }
}
