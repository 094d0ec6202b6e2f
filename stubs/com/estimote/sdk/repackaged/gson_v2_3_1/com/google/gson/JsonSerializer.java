// Stand-in for Gson 2.3.1's JsonSerializer as repackaged in the beacon SDK; serialize takes only the value.
package com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson;

public interface JsonSerializer {
    JsonElement serialize(Object src);
}
