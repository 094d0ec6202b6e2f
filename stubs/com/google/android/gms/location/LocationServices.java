// Stand-in for Play services' LocationServices (com.google.android.gms.location): API is the location
// API a client is built with, FusedLocationApi the fused location API.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {
    public static final Api API = new Api();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
}
