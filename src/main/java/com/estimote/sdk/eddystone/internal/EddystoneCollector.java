/*
 * Combines scanned Eddystone packets and tracks a set of string filters. mergeWithTelemetry reads
 * UID and telemetry packets from a ServiceScanner and gives each UID packet the telemetry seen
 * from the same MAC address. It returns the list sorted strongest signal first. Each instance
 * keeps its own HashSet of filters and is active only while that set is non-empty.
 */
package com.estimote.sdk.eddystone.internal;

import com.estimote.sdk.MacAddress;
import com.estimote.sdk.connection.internal.PacketType;
import com.estimote.sdk.eddystone.Eddystone;
import com.estimote.sdk.service.internal.ServiceScanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class EddystoneCollector {

// STATIC FIELDS
    private static final Comparator<Eddystone> rssiOrder = new RssiComparator();

// INSTANCE FIELDS
    private Set<String> filters = new HashSet<String>();

// STATIC METHODS
    private static Eddystone findByAddress(List<Eddystone> list, MacAddress address) {
        for (Eddystone item : list) {
            if (address.equals(item.macAddress)) { return item; }
        }
        return null;
    }

    public static List<Eddystone> mergeWithTelemetry(ServiceScanner cache) {
        List<Eddystone> uid = cache.getPackets(PacketType.EDDYSTONE_UID);
        List<Eddystone> telemetry = cache.getPackets(PacketType.EDDYSTONE_TELEMETRY);

        List<Eddystone> merged = new ArrayList<Eddystone>();
        // Only UID packets produce entries, so telemetry with no matching UID packet is dropped.
        for (Eddystone e : uid) {
            // findByAddress scans the list and takes the first telemetry packet with an equal MAC.
            // With no match, the merged packet has null telemetry and a null last-seen time.
            Eddystone t = findByAddress(telemetry, e.macAddress);
            merged.add(new Eddystone(
                    e.macAddress, e.calibratedPower, e.rssi,
                    e.namespace, e.instance, e.url,
                    t == null ? null : t.telemetryLastSeen,
                    t == null ? null : t.telemetry
            ));
        }

        Collections.sort(merged, rssiOrder);

        return merged;
    }

// INSTANCE METHODS
    public void addFilter(String filter) {
        this.filters.add(filter);
    }

    public boolean hasFilters() {
        return !this.filters.isEmpty();
    }

    public void removeFilter(String id) {
        filters.remove(id);
    }

    public boolean isActive() {
        return hasFilters();
    }

}
