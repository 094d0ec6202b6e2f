/*
 * Receives region entries with their beacons, and bare exits, from IncomingHandler.
 */
package com.estimote.sdk;

import java.util.List;

public interface MonitoringListener {
   void onEnter(List<Beacon> beacons);

   void onExit();
}
