package com.estimote.sdk.cloud.internal;

import com.estimote.sdk.cloud.model.ConditionalBroadcasting;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonParseException;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.p;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.q;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.t;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.v;

import java.lang.reflect.Type;

/**
 * Only two states exist: OFF and anything else, which is written as "flip to stop".
 */
public final class ConditionalBroadcastingConverter implements p, v {

// INSTANCE METHODS
    @Override
    public q a(final Object value) {
        ConditionalBroadcasting broadcasting = (ConditionalBroadcasting) value;
        // Every value other than OFF is serialised as "flip to stop".
        return broadcasting == ConditionalBroadcasting.OFF
                ? new t("off")
                : new t("flip to stop");
    }

    @Override
    public Object a(final q json, final Type type) throws JsonParseException {
        // The comparison ignores case; any other text, including "off", yields OFF.
        return "flip to stop".equalsIgnoreCase(json.b())
                ? ConditionalBroadcasting.FLIP_TO_SLEEP
                : ConditionalBroadcasting.OFF;
    }

}
