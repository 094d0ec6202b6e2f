/*
 * Orders Eddystone packets by RSSI from strongest to weakest, so -50 sorts before -70; equal RSSI
 * values compare as 0.
 */
package com.estimote.sdk.eddystone.internal;

import com.estimote.sdk.eddystone.Eddystone;

import java.util.Comparator;

final class RssiComparator implements Comparator<Eddystone> {

// INSTANCE METHODS
    @Override
    public int compare(final Eddystone lhs, final Eddystone rhs) {
        return (rhs.rssi < lhs.rssi)
                ? -1
                : ((rhs.rssi == lhs.rssi) ? 0 : 1);
    }

}
