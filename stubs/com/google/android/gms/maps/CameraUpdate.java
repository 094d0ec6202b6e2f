// Stand-in for Google Maps' CameraUpdate (com.google.android.gms.maps): a camera move, which the map
// stand-in ignores.
package com.google.android.gms.maps;

public final class CameraUpdate {
    CameraUpdate() {
    }
}
