// Stand-in for the beacon SDK's BeaconService (com.estimote.sdk.service), the Bluetooth scanner: it
// takes ServiceClient's start-monitoring message (4, "region") and, for each monitored region that a
// reported beacon falls in, answers the client (12, "monitoringResult": INSIDE on a sighting, OUTSIDE
// on its loss). A run reports beacons by broadcast: ACTION_SCAN_RESULT with extras "proximityUUID"
// (optional), "major", "minor" and, for a loss, "lost" = true.
package com.estimote.sdk.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.Region;
import com.estimote.sdk.internal.logging.Logger;
import com.estimote.sdk.service.internal.MonitoringResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BeaconService extends Service {
   public static final String ACTION_SCAN_RESULT = "com.estimote.sdk.service.SCAN_RESULT";
   private final Map<String, Region> regions = new HashMap<>();
   private final Map<String, Messenger> clients = new HashMap<>();

   private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
         // Listener registrations (13, 19) and scan periods (15, 16) need no answer from a stand-in.
         if(msg.what == 4) {
            msg.getData().setClassLoader(Region.class.getClassLoader());
            Region region = msg.getData().getParcelable("region");
            regions.put(region.getIdentifier(), region);
            clients.put(region.getIdentifier(), msg.replyTo);
         }
      }
   });

   /**
    * Beacons arrive here by ACTION_SCAN_RESULT broadcast, whereas the SDK's BeaconService finds
    * them with a Bluetooth LE scan.
    */
   private final BroadcastReceiver scanner = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         String uuidText = intent.getStringExtra("proximityUUID");
         UUID uuid = uuidText == null ? null : UUID.fromString(uuidText);
         Beacon beacon = new Beacon(uuid, intent.getIntExtra("major", 0), intent.getIntExtra("minor", 0));
         Region.State state = intent.getBooleanExtra("lost", false) ? Region.State.OUTSIDE : Region.State.INSIDE;
         for(Region region : regions.values()) {
            if((region.proximityUUID == null || region.proximityUUID.equals(uuid))
                  && (region.major == null || region.major == beacon.getMajor()) && (region.minor == null || region.minor == beacon.getMinor())) {
               Message reply = Message.obtain(null, 12);
               reply.getData().putParcelable("monitoringResult", new MonitoringResult(region, state, Collections.singletonList(beacon)));
               try {
                  clients.get(region.getIdentifier()).send(reply);
               } catch (RemoteException e) {
                  Logger.error("Error while reporting monitoring result", e);
               }
            }
         }
      }
   };

   @Override
   public void onCreate() {
      super.onCreate();
      registerReceiver(this.scanner, new IntentFilter(ACTION_SCAN_RESULT));
   }

   @Override
   public IBinder onBind(Intent intent) {
      return this.messenger.getBinder();
   }

   @Override
   public void onDestroy() {
      unregisterReceiver(this.scanner);
      super.onDestroy();
   }
}
