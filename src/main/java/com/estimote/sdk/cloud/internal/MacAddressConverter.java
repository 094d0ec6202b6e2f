package com.estimote.sdk.cloud.internal;

import com.estimote.sdk.MacAddress;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonParseException;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.p;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.q;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.t;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.v;

import java.lang.reflect.Type;

/**
 * Writes a MAC address via toStandardString and reads it back via fromString, so the two must
 * round-trip.
 */
public final class MacAddressConverter implements p, v {

// INSTANCE METHODS
    @Override
    public q a(final Object value) {
        MacAddress address = (MacAddress) value;
        return new t(address.toStandardString());
    }

    @Override
    public Object a(final q json, final Type type) throws JsonParseException {
        return MacAddress.fromString(json.b());
    }

}
