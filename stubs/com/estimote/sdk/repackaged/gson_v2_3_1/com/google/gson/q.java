// Stand-in for Gson 2.3.1's JsonElement as repackaged (and obfuscated to q) in the beacon SDK: b() is
// getAsString, e() getAsInt.
package com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson;

public abstract class q {
    public abstract String b();

    public abstract int e();
}
