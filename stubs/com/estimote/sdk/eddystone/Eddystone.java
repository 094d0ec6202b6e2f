// Stand-in for the beacon SDK's Eddystone (com.estimote.sdk.eddystone): one Eddystone beacon as parsed
// from its frames.
package com.estimote.sdk.eddystone;

import com.estimote.sdk.MacAddress;

public class Eddystone {
    public final MacAddress macAddress;
    public final int calibratedPower;
    public final int rssi;
    public final String namespace;
    public final String instance;
    public final String url;
    public final Long telemetryLastSeen;
    public final EddystoneTelemetry telemetry;

    public Eddystone(MacAddress macAddress, int calibratedPower, int rssi, String namespace, String instance,
                     String url, Long telemetryLastSeen, EddystoneTelemetry telemetry) {
        this.macAddress = macAddress;
        this.calibratedPower = calibratedPower;
        this.rssi = rssi;
        this.namespace = namespace;
        this.instance = instance;
        this.url = url;
        this.telemetryLastSeen = telemetryLastSeen;
        this.telemetry = telemetry;
    }
}
