// Stand-in for okio 1.3.0's ByteString as repackaged in the beacon SDK; hands on to the JDK's Base64 and
// HexFormat.
package com.estimote.sdk.repackaged.okio_v1_3_0.okio;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;

public final class ByteString {
    private final byte[] data;

    private ByteString(byte[] data) {
        this.data = data;
    }

    /**
     * Past the end of data, copyOfRange pads with zeros, where okio throws
     * ArrayIndexOutOfBoundsException.
     */
    public static ByteString of(byte[] data, int offset, int count) {
        return new ByteString(Arrays.copyOfRange(data, offset, offset + count));
    }

    public static ByteString encodeUtf8(String text) {
        return new ByteString(text.getBytes(StandardCharsets.UTF_8));
    }

    public String base64() {
        return Base64.getEncoder().encodeToString(this.data);
    }

    public String hex() {
        return HexFormat.of().formatHex(this.data);
    }
}
