// Stand-in for Play services' GoogleApiClient (com.google.android.gms.common.api), with its Builder and
// listener interfaces.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Only connect and disconnect; the library's client also has isConnected and more.
 */
public interface GoogleApiClient {
    void connect();

    void disconnect();

    interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** MainMenuActivity fills these fields and makes the client (GoogleApiClientImpl) itself. */
    final class Builder {
        /**
         * The fields are set directly, whereas the library's Builder has addApi, addScope and
         * build methods instead.
         */
        public final Set<String> scopes = new HashSet<String>();
        public final Context context;
        /** APIs and their options */
        public final Map<Api, Object> apis = new HashMap<Api, Object>();
        /** the activity managing the client (autoManageId) or keeping it (retainId) */
        public Activity activity;
        /** auto-manage id, -1 for none */
        public int autoManageId = -1;
        /** retain id, -1 for none */
        public int retainId = -1;
        /** failure listener of an auto-managed client */
        public OnConnectionFailedListener unresolvedConnectionFailedListener;
        /** looper the callbacks run on */
        public Looper looper;
        public String accountName;
        public final ArrayList<ConnectionCallbacks> connectionCallbacks = new ArrayList<ConnectionCallbacks>();
        public final ArrayList<OnConnectionFailedListener> connectionFailedListeners = new ArrayList<OnConnectionFailedListener>();

        public Builder(Context context) {
            this.context = context;
            looper = context.getMainLooper();
        }

        /** the client settings: its scopes */
        public Set<String> buildClientSettings() {
            return new HashSet<String>(scopes);
        }
    }
}
