/*
 * Maps ConditionalBroadcasting values to and from JSON strings. Writing turns OFF into "off" and
 * every other value into "flip to stop". Reading returns FLIP_TO_SLEEP for "flip to stop" and OFF
 * for anything else.
 */
package com.estimote.sdk.cloud.internal;

import com.estimote.sdk.cloud.model.ConditionalBroadcasting;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonDeserializer;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonElement;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonParseException;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonPrimitive;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class ConditionalBroadcastingConverter implements JsonDeserializer, JsonSerializer {

// INSTANCE METHODS
    @Override
    public JsonElement serialize(final Object value) {
        ConditionalBroadcasting broadcasting = (ConditionalBroadcasting) value;
        return broadcasting == ConditionalBroadcasting.OFF
                ? new JsonPrimitive("off")
                : new JsonPrimitive("flip to stop");
    }

    @Override
    public Object deserialize(final JsonElement json, final Type type) throws JsonParseException {
        // The comparison ignores case, so "Flip To Stop" also yields FLIP_TO_SLEEP, while
        // unrecognized text such as "on" falls back to OFF.
        return "flip to stop".equalsIgnoreCase(json.getAsString())
                ? ConditionalBroadcasting.FLIP_TO_SLEEP
                : ConditionalBroadcasting.OFF;
    }

}
