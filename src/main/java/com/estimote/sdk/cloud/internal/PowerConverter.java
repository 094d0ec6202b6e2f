/*
 * Writes a BroadcastingPower as its integer dBm value in JSON. Reading hands the integer back to
 * BroadcastingPower.fromDbm.
 */
package com.estimote.sdk.cloud.internal;

import com.estimote.sdk.cloud.model.BroadcastingPower;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonDeserializer;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonElement;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonParseException;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonPrimitive;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class PowerConverter implements JsonDeserializer, JsonSerializer {

// INSTANCE METHODS
    @Override
    public JsonElement serialize(final Object value) {
        BroadcastingPower power = (BroadcastingPower) value;
        return new JsonPrimitive(Integer.valueOf(power.powerInDbm));
    }

    @Override
    public Object deserialize(final JsonElement json, final Type type) throws JsonParseException {
        // getAsInt needs a numeric JSON value. For example, the JSON number -12 is passed as -12
        // to fromDbm, which picks the resulting power.
        return BroadcastingPower.fromDbm(json.getAsInt());
    }

}
