// Stand-in for the beacon SDK's RangingListener (com.estimote.sdk): IncomingHandler hands it each ranging result.
package com.estimote.sdk;

import java.util.List;

public interface RangingListener {
    void onBeaconsDiscovered(Region region, List<Beacon> beacons);
}
