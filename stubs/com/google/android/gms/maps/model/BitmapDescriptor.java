// Stand-in for Google Maps' BitmapDescriptor (com.google.android.gms.maps.model): a marker icon, which
// the map stand-in does not draw.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
