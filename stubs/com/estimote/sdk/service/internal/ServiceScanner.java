// Stand-in for the beacon SDK's ServiceScanner (com.estimote.sdk.service.internal): the scanner's
// packets by type.
package com.estimote.sdk.service.internal;

import com.estimote.sdk.connection.internal.PacketType;
import com.estimote.sdk.eddystone.Eddystone;

import java.util.List;

public interface ServiceScanner {
    List<Eddystone> getPackets(PacketType type);
}
