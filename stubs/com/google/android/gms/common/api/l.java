// Stand-in for Play services' GoogleApiClient.ConnectionCallbacks (com.google.android.gms.common.api),
// callers' name l.
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface l {
    /** onConnected */
    void a(Bundle connectionHint);

    /** onConnectionSuspended */
    void a(int cause);
}
