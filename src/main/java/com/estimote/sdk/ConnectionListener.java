/*
 * Callback for a finished service binding; ServiceConnectionListener calls it once, then clears
 * it.
 */
package com.estimote.sdk;

public interface ConnectionListener {
   void onConnected();
}
