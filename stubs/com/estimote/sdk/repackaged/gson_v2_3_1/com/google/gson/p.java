// Stand-in for Gson 2.3.1's JsonDeserializer as repackaged (and obfuscated to p) in the beacon SDK.
package com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson;

import java.lang.reflect.Type;

public interface p {
    Object a(q json, Type type) throws JsonParseException;
}
