package com.estimote.sdk.cloud.internal;

import com.estimote.sdk.cloud.model.BroadcastingPower;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonParseException;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.p;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.q;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.t;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.v;

import java.lang.reflect.Type;

/**
 * Converts BroadcastingPower to and from its dBm integer value.
 */
public final class PowerConverter implements p, v {

// INSTANCE METHODS
    @Override
    public q a(final Object value) {
        BroadcastingPower power = (BroadcastingPower) value;
        return new t(Integer.valueOf(power.powerInDbm));
    }

    /**
     * The dBm value is read back through BroadcastingPower.fromDbm, which maps it to a power
     * level.
     */
    @Override
    public Object a(final q json, final Type type) throws JsonParseException {
        return BroadcastingPower.fromDbm(json.e());
    }

}
