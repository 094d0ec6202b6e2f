// Stand-in for the beacon SDK's EddystoneTelemetry (com.estimote.sdk.eddystone): the values of a
// telemetry frame.
package com.estimote.sdk.eddystone;

public class EddystoneTelemetry {
    public final int batteryVoltage;
    public final double temperature;
    public final long advCount;
    public final long uptimeMillis;

    public EddystoneTelemetry(int batteryVoltage, double temperature, long advCount, long uptimeMillis) {
        this.batteryVoltage = batteryVoltage;
        this.temperature = temperature;
        this.advCount = advCount;
        this.uptimeMillis = uptimeMillis;
    }
}
