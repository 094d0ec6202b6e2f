// Stand-in for Play services' GoogleApiClient.OnConnectionFailedListener
// (com.google.android.gms.common.api), callers' name n.
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public interface n {
    /** onConnectionFailed */
    void a(ConnectionResult result);
}
