/*
 * Converts BroadcastingScheme values to and from the JSON names "estimote", "eddystone_uid" and
 * "eddystone_url". The static initializer fills a name-to-scheme map, inverts it into
 * scheme-to-name, and wraps both as unmodifiable. serialize reads the second map and deserialize
 * the first.
 */
package com.estimote.sdk.cloud.internal;

import com.estimote.sdk.cloud.model.BroadcastingScheme;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonDeserializer;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonElement;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonParseException;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonPrimitive;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class SchemeConverter implements JsonDeserializer, JsonSerializer {

// STATIC FIELDS
    static final Map<String, BroadcastingScheme> schemesByName;
    static final Map<BroadcastingScheme, String> namesByScheme;

    static {
        Map<String, BroadcastingScheme> map = new HashMap<String, BroadcastingScheme>();
        map.put("estimote", BroadcastingScheme.ESTIMOTE_DEFAULT);
        map.put("eddystone_uid", BroadcastingScheme.EDDYSTONE_UID);
        map.put("eddystone_url", BroadcastingScheme.EDDYSTONE_URL);

        // Inverting stays one-to-one only while each name maps to a different scheme.
        Map<BroadcastingScheme, String> namesMap = new HashMap<BroadcastingScheme, String>();
        for (String key : map.keySet()) {
            namesMap.put(map.get(key), key);
        }

        schemesByName = Collections.unmodifiableMap(map);
        namesByScheme = Collections.unmodifiableMap(namesMap);
    }

// INSTANCE METHODS
    @Override
    public JsonElement serialize(final Object value) {
        BroadcastingScheme scheme = (BroadcastingScheme) value;
        // A scheme with no entry in the table gives a null name.
        return new JsonPrimitive(namesByScheme.get(scheme));
    }

    @Override
    public Object deserialize(final JsonElement json, final Type type) throws JsonParseException {
        Map<String, BroadcastingScheme> schemes = schemesByName;
        // There is no UNKNOWN fallback here: any unlisted or differently cased name, such as
        // "EDDYSTONE_UID", deserializes as ESTIMOTE_DEFAULT.
        return schemes.containsKey(json.getAsString())
                ? schemes.get(json.getAsString())
                : BroadcastingScheme.ESTIMOTE_DEFAULT;
    }

}
