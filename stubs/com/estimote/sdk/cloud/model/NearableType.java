// Stand-in for the beacon SDK's NearableType (com.estimote.sdk.cloud.model).
package com.estimote.sdk.cloud.model;

public enum NearableType {
    ALL, DOG, CAR, FRIDGE, BAG, BIKE, CHAIR, BED, DOOR, SHOE, GENERIC, UNKNOWN
}
