// Stand-in for Gson 2.3.1's JsonPrimitive as repackaged (and obfuscated to t) in the beacon SDK.
package com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson;

public final class t extends q {
    private final Object value;

    public t(String value) {
        this.value = value;
    }

    public t(Number value) {
        this.value = value;
    }

    @Override
    public String b() {
        return String.valueOf(this.value);
    }

    @Override
    public int e() {
        return this.value instanceof Number ? ((Number) this.value).intValue() : Integer.parseInt((String) this.value);
    }
}
