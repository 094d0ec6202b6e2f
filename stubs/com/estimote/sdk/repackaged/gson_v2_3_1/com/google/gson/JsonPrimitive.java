// Stand-in for Gson 2.3.1's JsonPrimitive as repackaged in the beacon SDK.
package com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson;

public final class JsonPrimitive extends JsonElement {
    private final Object value;

    /**
     * A null value is stored here without a check, and getAsString then gives "null"; Gson's
     * constructor rejects null.
     */
    public JsonPrimitive(String value) {
        this.value = value;
    }

    public JsonPrimitive(Number value) {
        this.value = value;
    }

    @Override
    public String getAsString() {
        return String.valueOf(this.value);
    }

    @Override
    public int getAsInt() {
        return this.value instanceof Number ? ((Number) this.value).intValue() : Integer.parseInt((String) this.value);
    }
}
