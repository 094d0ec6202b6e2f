// Stand-in for Google Maps' CameraPosition (com.google.android.gms.maps.model) and its Builder, whose
// fields the app sets directly.
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;

    public CameraPosition(LatLng target, float zoom, float tilt) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
    }

    public static final class Builder {
        public LatLng target;
        public float zoom;
        public float tilt;

        public CameraPosition build() {
            return new CameraPosition(target, zoom, tilt);
        }
    }
}
