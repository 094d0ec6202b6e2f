// Stand-in for Play services' location LocationListener (com.google.android.gms.location), callers' name g.
package com.google.android.gms.location;

import android.location.Location;

public interface g {
    /** onLocationChanged */
    void a(Location location);
}
