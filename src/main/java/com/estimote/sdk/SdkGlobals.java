/*
 * Mutable static fields shared across the process; appId and appToken start null.
 */
package com.estimote.sdk;

import android.content.Context;

public final class SdkGlobals {
   public static String appId = null;
   public static String appToken = null;
   public static Context context;
}
