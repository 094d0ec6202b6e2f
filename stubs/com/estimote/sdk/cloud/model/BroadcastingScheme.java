// Stand-in for the beacon SDK's BroadcastingScheme (com.estimote.sdk.cloud.model).
package com.estimote.sdk.cloud.model;

public enum BroadcastingScheme {
    ESTIMOTE_DEFAULT, EDDYSTONE_UID, EDDYSTONE_URL
}
