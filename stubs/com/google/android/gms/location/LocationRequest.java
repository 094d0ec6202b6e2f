// Stand-in for Play services' LocationRequest (com.google.android.gms.location). The callers call two
// of its setters, b() and c(), without their arguments; here b() asks for GPS fixes as well as network
// ones and c() for every fix as it comes.
package com.google.android.gms.location;

public final class LocationRequest {
    boolean gps;
    long interval = 60000L;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest b() {
        gps = true;
        return this;
    }

    public LocationRequest c() {
        interval = 0L;
        return this;
    }
}
