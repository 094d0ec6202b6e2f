/*
 * Links ServiceClient to the remote service when Android reports the binding. It wraps the binder
 * in a Messenger, sends the registration and scan-period messages in a fixed order, and then
 * notifies the one-shot connection listener. Registration messages carry the client's Messenger as
 * replyTo, so the service's replies reach IncomingHandler. On disconnect only remoteMessenger is
 * cleared, which makes ServiceClient.isConnected false.
 */
package com.estimote.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.estimote.sdk.internal.logging.Logger;

public final class ServiceConnectionListener implements ServiceConnection {
   final ServiceClient service;

   private ServiceConnectionListener(ServiceClient service) {
      this.service = service;
   }

   @Override
   public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
      // This must come first, because every send below goes through remoteMessenger.
      this.service.remoteMessenger = new Messenger(iBinder);
      Message msg;
      // Code 13 registers for error replies, but only when an error listener is already set at
      // connect time.
      if(this.service.errorListener != null) {
         ServiceClient client = this.service;
         msg = Message.obtain(null, 13);
         msg.replyTo = client.clientMessenger;

         try {
            client.remoteMessenger.send(msg);
         } catch (RemoteException e) {
            Logger.error("Error while registering error listener");
         }
      }

      Message eventMsg;
      // Code 19 registers for event replies in the same way, again only when an event listener is
      // set.
      if(this.service.eventListener != null) {
         ServiceClient client = this.service;
         eventMsg = Message.obtain(null, 19);
         eventMsg.replyTo = client.clientMessenger;

         try {
            client.remoteMessenger.send(eventMsg);
         } catch (RemoteException e) {
            Logger.error("Error while registering error listener");
         }
      }

      // Scan periods set before the service was bound are sent now
      int what;
      if(this.service.pendingForegroundPeriod != null) {
         // Code 15 carries the foreground period and code 16 the background one, both stored under
         // the key scanPeriod.
         msg = Message.obtain(null, what = 15);
         msg.getData().putParcelable("scanPeriod", this.service.pendingForegroundPeriod);

         try {
            this.service.remoteMessenger.send(msg);
         } catch (RemoteException e) {
            Logger.error("Error while setting scan periods: " + what);
         }

         // The pending value is cleared even if the send failed, so a failed period is not retried
         // on a later connect.
         this.service.pendingForegroundPeriod = null;
      }

      if(this.service.pendingBackgroundPeriod != null) {
         msg = Message.obtain(null, what = 16);
         msg.getData().putParcelable("scanPeriod", this.service.pendingBackgroundPeriod);

         try {
            this.service.remoteMessenger.send(msg);
         } catch (RemoteException e) {
            Logger.error("Error while setting scan periods: " + what);
         }

         this.service.pendingBackgroundPeriod = null;
      }

      // Runs after all the messages above are sent, and is then nulled so that a later reconnect
      // does not call it again.
      if(this.service.connectionListener != null) {
         this.service.connectionListener.onConnected();
         this.service.connectionListener = null;
      }

   }

   @Override
   public final void onServiceDisconnected(ComponentName componentName) {
      Logger.error("Service disconnected, crashed? " + componentName);
      // Listeners and pending periods stay as they are; only the messenger is dropped.
      this.service.remoteMessenger = null;
   }

   ServiceConnectionListener(ServiceClient service, byte b) {
      this(service);
   }
}
