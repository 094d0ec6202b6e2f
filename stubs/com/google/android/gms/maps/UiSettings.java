// Stand-in for Google Maps' UiSettings (com.google.android.gms.maps): the two switches the app sets,
// which change nothing here. Calls the app wraps in try/catch RemoteException declare it.
package com.google.android.gms.maps;

import android.os.RemoteException;

public final class UiSettings {
    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) throws RemoteException {
    }

    public void setMyLocationButtonEnabled(boolean enabled) throws RemoteException {
    }
}
