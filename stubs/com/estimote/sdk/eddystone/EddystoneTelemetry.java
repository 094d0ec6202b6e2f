// Stand-in for the beacon SDK's EddystoneTelemetry (com.estimote.sdk.eddystone): a telemetry frame; the
// app reads none of its values.
package com.estimote.sdk.eddystone;

public class EddystoneTelemetry {
    /**
     * Ignores every argument, while the SDK's class keeps them as fields.
     */
    public EddystoneTelemetry(int batteryVoltage, double temperature, long advCount, long uptimeMillis) {
    }
}
