// Stand-in for Google Maps' CameraPosition (com.google.android.gms.maps.model) and its Builder, whose
// fields the app sets directly; the map stand-in reads none of them.
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public static final class Builder {
        public LatLng target;
        public float zoom;
        public float tilt;

        public CameraPosition build() {
            return new CameraPosition();
        }
    }
}
