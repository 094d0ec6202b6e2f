/*
 * Location listener whose four callbacks are all empty, so any update or provider change delivered
 * to it is dropped. The detail screen it is built with is stored but never read. The constructor
 * with the byte argument only forwards to the private one and ignores that byte.
 */
package com.ralbetor.treats;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class EmptyLocationListener
    implements LocationListener
{

    private EmptyLocationListener(PromotionDetail promotiondetail)
    {
        detail = promotiondetail;
    }

    EmptyLocationListener(PromotionDetail promotiondetail, byte ignored)
    {
        this(promotiondetail);
    }

    public final void onLocationChanged(Location location)
    {
    }

    public final void onProviderDisabled(String provider)
    {
    }

    public final void onProviderEnabled(String provider)
    {
    }

    public final void onStatusChanged(String provider, int status, Bundle extras)
    {
    }

    final PromotionDetail detail;
}
