// Stand-in for Google Maps' BitmapDescriptor (com.google.android.gms.maps.model): a marker icon, by
// drawable resource id.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
