// Stand-in for the beacon SDK's repackaged BLE scan record: the advertised service UUIDs, each service's
// data and the raw bytes; hands on to the platform's ScanRecord.
package com.estimote.sdk.repackaged.bluetooth;

import android.os.ParcelUuid;

import java.util.List;

public final class ScanRecord {
    public final List<ParcelUuid> serviceUuids;
    public final byte[] bytes;
    private final android.bluetooth.le.ScanRecord record;

    public ScanRecord(android.bluetooth.le.ScanRecord record) {
        this.record = record;
        this.serviceUuids = record.getServiceUuids();
        this.bytes = record.getBytes();
    }

    public byte[] getServiceData(ParcelUuid serviceUuid) {
        return this.record.getServiceData(serviceUuid);
    }
}
