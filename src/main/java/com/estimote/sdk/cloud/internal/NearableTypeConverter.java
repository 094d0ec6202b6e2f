package com.estimote.sdk.cloud.internal;

import com.estimote.sdk.cloud.model.NearableType;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonParseException;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.p;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.q;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.t;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.v;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps NearableType values to lower-case names and back. Name matching is case-sensitive.
 */
public final class NearableTypeConverter implements p, v {

// STATIC FIELDS
    static final Map<String, NearableType> typesByName;
    static final Map<NearableType, String> namesByType;

    static {
        Map<String, NearableType> map = new HashMap<String, NearableType>();
        map.put("all", NearableType.ALL);
        map.put("dog", NearableType.DOG);
        map.put("car", NearableType.CAR);
        map.put("fridge", NearableType.FRIDGE);
        map.put("bag", NearableType.BAG);
        map.put("bike", NearableType.BIKE);
        map.put("chair", NearableType.CHAIR);
        map.put("bed", NearableType.BED);
        map.put("door", NearableType.DOOR);
        map.put("shoe", NearableType.SHOE);
        map.put("generic", NearableType.GENERIC);
        map.put("unknown", NearableType.UNKNOWN);

        Map<NearableType, String> namesMap = new HashMap<NearableType, String>();
        // The reverse map comes from inverting the forward map, so each type needs exactly one
        // name.
        for (String key : map.keySet()) {
            namesMap.put(map.get(key), key);
        }

        typesByName = Collections.unmodifiableMap(map);
        namesByType = Collections.unmodifiableMap(namesMap);
    }

// INSTANCE METHODS
    @Override
    public q a(final Object value) {
        NearableType type = (NearableType) value;
        return new t(namesByType.get(type));
    }

    /**
     * An unknown name, or one differing only in case, yields NearableType.UNKNOWN instead of an
     * error.
     */
    @Override
    public Object a(final q json, final Type type) throws JsonParseException {
        Map<String, NearableType> types = typesByName;
        return types.containsKey(json.b())
                ? types.get(json.b())
                : NearableType.UNKNOWN;
    }

}
