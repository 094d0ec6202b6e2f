// Stand-in for the beacon SDK's PacketType (com.estimote.sdk.connection.internal): kinds of scanned
// packets.
package com.estimote.sdk.connection.internal;

public enum PacketType {
    EDDYSTONE_UID, EDDYSTONE_TELEMETRY
}
