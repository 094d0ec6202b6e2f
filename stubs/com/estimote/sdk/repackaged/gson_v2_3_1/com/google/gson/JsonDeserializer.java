// Stand-in for Gson 2.3.1's JsonDeserializer as repackaged in the beacon SDK; deserialize takes no context.
package com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson;

import java.lang.reflect.Type;

public interface JsonDeserializer {
    Object deserialize(JsonElement json, Type type) throws JsonParseException;
}
