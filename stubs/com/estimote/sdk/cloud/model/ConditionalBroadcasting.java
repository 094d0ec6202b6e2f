// Stand-in for the beacon SDK's ConditionalBroadcasting (com.estimote.sdk.cloud.model).
package com.estimote.sdk.cloud.model;

public enum ConditionalBroadcasting {
    OFF, FLIP_TO_SLEEP
}
