/*
 * Converts Color values to and from the lowercase names used in JSON. Two unmodifiable maps, built
 * once in the static initializer, do the lookups: serialize looks up a Color's name, and
 * deserialize maps a JSON string back to a Color. Any name not in the table deserializes to
 * UNKNOWN instead of failing.
 */
package com.estimote.sdk.cloud.internal;

import com.estimote.sdk.cloud.model.Color;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonDeserializer;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonElement;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonParseException;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonPrimitive;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ColorConverter implements JsonDeserializer, JsonSerializer {

// STATIC FIELDS
    static final Map<String, Color> colorsByName;
    static final Map<Color, String> namesByColor;

    static {
        Map<String, Color> map = new HashMap<>();
        map.put("mint", Color.MINT_COCKTAIL);
        map.put("blueberry", Color.BLUEBERRY_PIE);
        map.put("ice", Color.ICY_MARSHMALLOW);
        map.put("beetroot", Color.SWEET_BEETROOT);
        map.put("lemon", Color.LEMON_TART);
        map.put("candy", Color.CANDY_FLOSS);
        map.put("vanilla", Color.VANILLA_JELLO);
        map.put("liquorice", Color.LIQUORICE_SWIRL);
        map.put("white", Color.WHITE);
        map.put("transparent", Color.TRANSPARENT);
        map.put("unknown", Color.UNKNOWN);

        // The reverse map comes from inverting the forward one, so adding a color needs only a put
        // above. It stays one-to-one only while each name maps to a different Color.
        Map<Color, String> namesMap = new HashMap<>();
        for (String key : map.keySet()) {
            namesMap.put(map.get(key), key);
        }

        colorsByName = Collections.unmodifiableMap(map);
        namesByColor = Collections.unmodifiableMap(namesMap);
    }

// INSTANCE METHODS
    @Override
    public JsonElement serialize(final Object value) {
        Color color = (Color) value;
        return new JsonPrimitive(namesByColor.get(color));
    }

    @Override
    public Object deserialize(final JsonElement json, final Type type) throws JsonParseException {
        // Matching is case-sensitive, so "Mint" is not a key and yields UNKNOWN, as does an
        // unlisted name such as "red".
        return colorsByName.containsKey(json.getAsString())
                ? colorsByName.get(json.getAsString())
                : Color.UNKNOWN;
    }

}
