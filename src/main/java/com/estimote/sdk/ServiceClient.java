/*
 * Client-side state for messaging the remote service. It owns clientMessenger, which is backed by
 * IncomingHandler, the ServiceConnection used for binding, and the listener fields that both of
 * those read. ServiceConnectionListener sets remoteMessenger on connect and clears it on
 * disconnect, and isConnected only tests that field. Scan periods left in the pending fields
 * before the connection exists are sent once it connects.
 */
package com.estimote.sdk;

import android.content.Context;
import android.os.Messenger;

import com.estimote.sdk.internal.Preconditions;
import com.estimote.sdk.service.internal.ScanPeriodData;

import java.util.HashSet;
import java.util.Set;

public final class ServiceClient {
   public final Set<String> monitoredRegionIds;
   public Messenger remoteMessenger;
   public final Context appContext;
   public final ServiceConnectionListener connection;
   public final Messenger clientMessenger;
   private final Set<String> pendingKeys;
   public ConnectionListener connectionListener;
   ScanPeriodData pendingForegroundPeriod;
   ScanPeriodData pendingBackgroundPeriod;
   RegionListener regionListener;
   EventListener eventListener;
   RangingListener rangingListener;
   public MonitoringListener monitoringListener;
   ScanListener scanListener;
   ErrorListener errorListener;

   public ServiceClient(Context context) {
      // The application context is kept instead of the caller's context, so the client does not
      // hold on to an Activity.
      this.appContext = Preconditions.checkNotNull(context).getApplicationContext();
      this.connection = new ServiceConnectionListener(this, (byte)0);
      // The no-argument Handler binds to the calling thread's Looper, so replies are handled on
      // the thread that built this client.
      this.clientMessenger = new Messenger(new IncomingHandler(this, (byte)0));
      this.pendingKeys = new HashSet<>();
      this.monitoredRegionIds = new HashSet<>();
   }

   public final boolean isConnected() {
      // True only between onServiceConnected and onServiceDisconnected.
      return this.remoteMessenger != null;
   }

}
