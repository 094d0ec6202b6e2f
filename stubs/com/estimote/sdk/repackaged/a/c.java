// Stand-in for the beacon SDK's repackaged BLE scan record (com.estimote.sdk.repackaged.a.c): field a is
// the service UUIDs, a(uuid) a service's data, e the raw bytes; hands on to the platform's ScanRecord.
package com.estimote.sdk.repackaged.a;

import android.bluetooth.le.ScanRecord;
import android.os.ParcelUuid;

import java.util.List;

public final class c {
    public final List<ParcelUuid> a;
    public final byte[] e;
    private final ScanRecord record;

    public c(ScanRecord record) {
        this.record = record;
        this.a = record.getServiceUuids();
        this.e = record.getBytes();
    }

    public byte[] a(ParcelUuid serviceUuid) {
        return this.record.getServiceData(serviceUuid);
    }
}
