/*
 * Converts MacAddress objects to and from JSON strings. serialize writes the toStandardString()
 * form, and deserialize parses the string with MacAddress.fromString.
 */
package com.estimote.sdk.cloud.internal;

import com.estimote.sdk.MacAddress;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonDeserializer;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonElement;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonParseException;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonPrimitive;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class MacAddressConverter implements JsonDeserializer, JsonSerializer {

// INSTANCE METHODS
    @Override
    public JsonElement serialize(final Object value) {
        MacAddress address = (MacAddress) value;
        return new JsonPrimitive(address.toStandardString());
    }

    @Override
    public Object deserialize(final JsonElement json, final Type type) throws JsonParseException {
        // json.getAsString() needs a primitive element. Its text is passed unchanged to
        // fromString, which decides what formats are accepted.
        return MacAddress.fromString(json.getAsString());
    }

}
