/*
 * Receives replies from the remote service on the client's Messenger and dispatches each one by
 * its message code to the matching listener held on ServiceClient. ServiceClient wraps this
 * handler in its clientMessenger, and ServiceConnectionListener sends that messenger as replyTo
 * when registering, so replies are delivered here. Listeners are read when each message arrives,
 * so a field set to null stops delivery without any unregistering. Codes it does not know are
 * logged and dropped.
 */
package com.estimote.sdk;

import android.os.Handler;
import android.os.Message;

import com.estimote.sdk.internal.logging.Logger;
import com.estimote.sdk.service.internal.MonitoringResult;
import com.estimote.sdk.service.internal.RangingResult;

import java.util.List;

final class IncomingHandler extends Handler {
   final ServiceClient service;

   private IncomingHandler(ServiceClient service) {
      this.service = service;
   }

   @Override
   public final void handleMessage(Message msg) {
      switch(msg.what) {
      case 3:
         if(this.service.rangingListener != null) {
            // The class loader must be set before unmarshalling, or the Bundle cannot resolve the
            // RangingResult class when it reads the parcelable.
            msg.getData().setClassLoader(RangingResult.class.getClassLoader());
            RangingResult result = (RangingResult)msg.getData().getParcelable("rangingResult");
            RangingListener listener = this.service.rangingListener;
            Region region = result.region;
            List<Beacon> beacons = result.beacons;
            listener.onBeaconsDiscovered(region, beacons);
         }
         break;
      case 7:
         msg.getData().setClassLoader(MonitoringResult.class.getClassLoader());
         msg.getData().getParcelableArrayList("rangingResult");
         if(this.service.scanListener != null) {
            ScanListener listener = this.service.scanListener;
         }
         break;
      case 10:
         msg.getData().setClassLoader(MonitoringResult.class.getClassLoader());
         msg.getData().getParcelableArrayList("rangingResult");
         if(this.service.regionListener != null) {
            RegionListener listener = this.service.regionListener;
         }
         break;
      case 12:
         if(this.service.monitoringListener != null) {
            msg.getData().setClassLoader(MonitoringResult.class.getClassLoader());
            MonitoringResult result = (MonitoringResult)msg.getData().getParcelable("monitoringResult");
            // Any state other than INSIDE is reported as an exit, and only an entry passes the
            // beacons seen.
            if(result.state == Region.State.INSIDE) {
               MonitoringListener listener = this.service.monitoringListener;
               Region region = result.region;
               listener.onEnter(result.beacons);
            } else {
               MonitoringListener listener = this.service.monitoringListener;
               Region region = result.region;
               listener.onExit();
            }
         }
         break;
      case 14:
         if(this.service.errorListener != null) {
            // The id is read with getInt, so a bundle with no errorId key yields 0.
            Integer errorId = Integer.valueOf(msg.getData().getInt("errorId"));
            ErrorListener listener = this.service.errorListener;
            listener.onError(errorId);
         }
         break;
      case 17:
         // Codes 17 and 18 go to the same listener method, which receives the raw message code as
         // the event value.
         if(this.service.eventListener != null) {
            EventListener listener = this.service.eventListener;
            listener.onEvent(msg.what);
         }
         break;
      case 18:
         if(this.service.eventListener != null) {
            EventListener listener = this.service.eventListener;
            listener.onEvent(msg.what);
         }
         break;
      default:
         // Codes not handled above are logged and otherwise ignored.
         Logger.warn("Unknown message: " + msg);
      }

   }

   IncomingHandler(ServiceClient service, byte b) {
      this(service);
   }
}
