/*
 * Translates NearableType values to and from the lowercase names used in JSON. The static
 * initializer builds two unmodifiable maps, name to type and type to name. serialize uses the
 * second map and deserialize the first. Names that are absent from the table, or differ only in
 * case, deserialize to UNKNOWN rather than failing.
 */
package com.estimote.sdk.cloud.internal;

import com.estimote.sdk.cloud.model.NearableType;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonDeserializer;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonElement;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonParseException;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonPrimitive;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class NearableTypeConverter implements JsonDeserializer, JsonSerializer {

// STATIC FIELDS
    static final Map<String, NearableType> typesByName;
    static final Map<NearableType, String> namesByType;

    static {
        // Each name added here must map to a different type, or the inverted map below keeps only
        // one name for that type.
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
        for (String key : map.keySet()) {
            namesMap.put(map.get(key), key);
        }

        typesByName = Collections.unmodifiableMap(map);
        namesByType = Collections.unmodifiableMap(namesMap);
    }

// INSTANCE METHODS
    @Override
    public JsonElement serialize(final Object value) {
        NearableType type = (NearableType) value;
        // A type without an entry in namesByType gives a null name.
        return new JsonPrimitive(namesByType.get(type));
    }

    @Override
    public Object deserialize(final JsonElement json, final Type type) throws JsonParseException {
        Map<String, NearableType> types = typesByName;
        // For example, "dog" returns DOG, while "Dog" or "cat" returns UNKNOWN.
        return types.containsKey(json.getAsString())
                ? types.get(json.getAsString())
                : NearableType.UNKNOWN;
    }

}
