// Stand-in for the beacon SDK's BroadcastingPower (com.estimote.sdk.cloud.model): a transmit power in dBm.
package com.estimote.sdk.cloud.model;

public final class BroadcastingPower {
    public final int powerInDbm;

    private BroadcastingPower(int powerInDbm) {
        this.powerInDbm = powerInDbm;
    }

    public static BroadcastingPower fromDbm(int powerInDbm) {
        return new BroadcastingPower(powerInDbm);
    }
}
