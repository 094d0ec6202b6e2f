// Stand-in for the beacon SDK's ScanListener (com.estimote.sdk): ServiceClient only checks whether one is set.
package com.estimote.sdk;

public interface ScanListener {
}
