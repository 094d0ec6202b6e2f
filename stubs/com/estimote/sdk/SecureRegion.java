// Stand-in for the beacon SDK's SecureRegion (com.estimote.sdk): a Region of beacons with a secure
// (rotating) UUID.
package com.estimote.sdk;

import java.util.UUID;

public class SecureRegion extends Region {
   public SecureRegion(String identifier, UUID proximityUUID, Integer major, Integer minor) {
      super(identifier, proximityUUID, major, minor);
   }
}
