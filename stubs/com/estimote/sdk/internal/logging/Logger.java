// Stand-in for the beacon SDK's Logger (com.estimote.sdk.internal.logging): writes to the Android log.
package com.estimote.sdk.internal.logging;

import android.util.Log;

public final class Logger {
   private static final String TAG = "BeaconSDK";

   public static void debug(String message) {
      Log.d(TAG, message);
   }

   public static void warn(String message) {
      Log.w(TAG, message);
   }

   public static void error(String message) {
      Log.e(TAG, message);
   }

   public static void error(String message, Throwable throwable) {
      Log.e(TAG, message, throwable);
   }
}
