// Stand-in for Gson 2.3.1's JsonElement as repackaged in the beacon SDK.
package com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson;

public abstract class JsonElement {
    public abstract String getAsString();

    public abstract int getAsInt();
}
