// Stand-in for the beacon SDK's RangingListener (com.estimote.sdk): ServiceClient only checks whether one is set.
package com.estimote.sdk;

public interface RangingListener {
}
