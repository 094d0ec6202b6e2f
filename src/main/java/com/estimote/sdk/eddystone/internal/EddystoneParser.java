/*
 * Recognises Eddystone advertisements in BLE scan records and turns them into Eddystone objects.
 * parse first requires the service UUID with non-empty service data. It then tries three frame
 * kinds in order, UID, URL and telemetry, and returns a packet for the first match or null. Static
 * tables expand URL scheme and suffix bytes. createScanFilter builds a scan filter on the same
 * UUID.
 */
package com.estimote.sdk.eddystone.internal;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanFilter;
import android.os.Build;
import android.os.ParcelUuid;

import com.estimote.sdk.MacAddress;
import com.estimote.sdk.eddystone.Eddystone;
import com.estimote.sdk.eddystone.EddystoneTelemetry;
import com.estimote.sdk.repackaged.okio_v1_3_0.okio.ByteString;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class EddystoneParser {

// STATIC FIELDS
    private static final ParcelUuid serviceUuid = new ParcelUuid(
            UUID.fromString("0000feaa-0000-1000-8000-00805f9b34fb")
    );
    public static final Map<Byte, String> urlSuffixes;
    public static final Map<Byte, String> urlPrefixes;

    static {
        Map<Byte, String> map = new HashMap<Byte, String>();
        map.put((byte) 0x00, ".com/");
        map.put((byte) 0x01, ".org/");
        map.put((byte) 0x02, ".edu/");
        map.put((byte) 0x03, ".net/");
        map.put((byte) 0x04, ".info/");
        map.put((byte) 0x05, ".biz/");
        map.put((byte) 0x06, ".gov/");
        map.put((byte) 0x07, ".com");
        map.put((byte) 0x08, ".org");
        map.put((byte) 0x09, ".edu");
        map.put((byte) 0x0A, ".net");
        map.put((byte) 0x0B, ".info");
        map.put((byte) 0x0C, ".biz");
        map.put((byte) 0x0D, ".gov");
        urlSuffixes = Collections.unmodifiableMap(map);

        Map<Byte, String> prefixesMap = new HashMap<Byte, String>();
        prefixesMap.put((byte) 0x00, "http://www.");
        prefixesMap.put((byte) 0x01, "https://www.");
        prefixesMap.put((byte) 0x02, "http://");
        prefixesMap.put((byte) 0x03, "https://");
        urlPrefixes = Collections.unmodifiableMap(prefixesMap);
    }

// STATIC METHODS
    private static int readInt(byte[] array, int offset) {
        // Assembles four bytes big-endian, and masking with 0xFF stops each byte sign-extending.
        // For example, bytes 00 00 01 02 give 258.
        return ((array[offset] & 0xFF) << 24)
                + ((array[offset + 1] & 0xFF) << 16)
                + ((array[offset + 2] & 0xFF) << 8)
                + (array[offset + 3] & 0xFF);
    }

    /**
     * ScanFilter exists only from API 21, hence the TargetApi marker.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static ScanFilter createScanFilter() {
        android.bluetooth.le.ScanFilter.Builder builder
                = new android.bluetooth.le.ScanFilter.Builder();
        builder.setServiceUuid(serviceUuid);

        return builder.build();
    }

    public static Eddystone parse(BluetoothDevice device,
                                  int rssi,
                                  com.estimote.sdk.repackaged.bluetooth.ScanRecord scanRecord,
                                  long timestamp)
    {
        boolean hasServiceUuid = scanRecord != null
                && scanRecord.serviceUuids != null
                && scanRecord.serviceUuids.contains(serviceUuid)
                && scanRecord.getServiceData(serviceUuid) != null
                && scanRecord.getServiceData(serviceUuid).length > 0;
        // Returns null if the record, its UUID list, the UUID itself or non-empty data for it is
        // missing, before any bytes are read.
        if (!hasServiceUuid) { return null; }

        byte[] serviceData = scanRecord.getServiceData(serviceUuid);
        // Byte 1 is read next as the calibrated power, so at least two bytes are needed.
        if (serviceData.length < 2) { return null; }

        byte txPower = serviceData[1];

        // The upper nibble of byte 0 selects the frame: 0x0 is UID here and 0x1 is URL below. For
        // example, 0x10 & 0xf0 = 0x10 fails this test.
        boolean isUid = serviceData != null
                && (serviceData[0] & 0xf0) == (byte) 0x00;
        if (isUid) {
            // Namespace is bytes 13 to 22 and instance bytes 23 to 28 of the raw record, so it
            // needs at least 29 bytes.
            if (scanRecord.bytes == null || scanRecord.bytes.length < 29) { return null; }
            MacAddress address = MacAddress.fromString(device.getAddress());
            // Namespace and instance are taken from the raw record, not the service data, and
            // rendered as lowercase hex.
            String namespace = ByteString
                    .of(scanRecord.bytes, 13, 10)
                    .hex();
            String instance = ByteString.of(scanRecord.bytes, 23, 6).hex();

            return new Eddystone(
                    address,
                    txPower,
                    rssi,
                    namespace,
                    instance,
                    null,
                    null,
                    null
            );
        }

        serviceData = scanRecord.getServiceData(serviceUuid);
        boolean isUrl = serviceData != null
                && (serviceData[0] & 0xf0) == (byte) 0x10;
        if (isUrl) {
            MacAddress address = MacAddress.fromString(device.getAddress());
            String url = "";

            // The scheme byte sits at index 2, so with fewer than three bytes the url stays empty.
            if (scanRecord.getServiceData(serviceUuid).length >= 3) {
                StringBuilder sb = new StringBuilder();

                byte schemeCode = (byte) (scanRecord.getServiceData(serviceUuid)[2] & 0xf);
                String scheme = urlPrefixes.get(schemeCode);
                if (scheme == null) { scheme = "http://"; }
                sb.append(scheme);
                sb.append(decodeUrl(scanRecord.getServiceData(serviceUuid)));

                url = sb.toString();
            }

            return new Eddystone(
                    address,
                    txPower,
                    rssi,
                    null,
                    null,
                    url,
                    null,
                    null
            );
        }

        // The telemetry fields end at byte 24 of the raw record, as the timestamp takes offsets
        // 21 to 24, so at least 25 bytes are required.
        boolean isTlm = scanRecord.bytes != null
                && scanRecord.bytes.length >= 25
                && (scanRecord.bytes[11] & 0xf0) == 0x20;
        // Unlike UID and URL, the telemetry test reads the frame type from raw record byte 11, and
        // the fields below also use raw offsets.
        if (isTlm) {
            MacAddress address = MacAddress.fromString(device.getAddress());

            int batteryVoltage = readUnsignedShort(scanRecord.bytes, 13);

            int temperatureRaw = readUnsignedShort(scanRecord.bytes, 15);
            // Bit 15 marks a negative value. Raw 0xFF80 gives -(0x8000 - 0x7F80) = -128, and /256
            // makes that -0.5. Raw 0x1880 gives 6272 / 256 = 24.5.
            int temperatureIntegral = (temperatureRaw & 0x8000) != 0
                    ? (0x8000 - (temperatureRaw & 0x7fff)) * -1
                    : temperatureRaw;
            int temperatureDiv256 = temperatureIntegral;
            double temperature = temperatureDiv256 / 256.0;

            long advCount = readInt(scanRecord.bytes, 17);

            long timestampDiv10Millis = readInt(scanRecord.bytes, 21);
            // The four-byte value at offset 21 is multiplied by 100 and stored as timestampMillis,
            // so 36000 becomes 3,600,000.
            long timestampMillis = timestampDiv10Millis * 100;

            EddystoneTelemetry telemetry = new EddystoneTelemetry(
                    batteryVoltage,
                    temperature,
                    advCount,
                    timestampMillis
            );

            // Telemetry packets carry calibrated power 0 and use the scan timestamp argument as
            // their last-seen time.
            return new Eddystone(
                    address,
                    0,
                    rssi,
                    null,
                    null,
                    null,
                    timestamp,
                    telemetry
            );
        }

        return null;
    }

    private static String decodeUrl(final byte[] serviceData) {
        StringBuilder url = new StringBuilder();

        // Decoding starts after the frame-type, power and scheme bytes. Each byte from 0x00 to
        // 0x0D expands to its suffix, and any other byte is appended as a char.
        for (int i = 3; i < serviceData.length; i++) {
            byte asciiCode = serviceData[i];
            String suffix = urlSuffixes.get(asciiCode);
            if (suffix != null) {
                url.append(suffix);
            }
            else {
                url.append((char) serviceData[i]);
            }
        }

        return url.toString();
    }

    private static int readUnsignedShort(byte[] array, int offset) {
        // Big-endian 16-bit read in the range 0 to 65535. For example, 0x0B 0xB8 gives 3000.
        int msb = array[offset] & 0xFF;
        int lsb = array[offset + 1] & 0xFF;
        return (msb << 8) + lsb;
    }

}
