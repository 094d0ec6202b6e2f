/*
 * Static checks of device and app state: whether location services are on, whether a location
 * permission is held, and whether this app's task is on top. The methods share no state, and each
 * maps failures to a fixed answer instead of throwing.
 */
package com.estimote.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.estimote.sdk.internal.logging.Logger;

import java.util.List;

public final class LocationUtils {
   public static boolean isLocationEnabled(Context context) {
      // Before API 23 the location mode is not consulted, and location is reported as enabled.
      if(Build.VERSION.SDK_INT >= 23) {
         try {
            // Any mode other than off counts as on.
            if(Settings.Secure.getInt(context.getContentResolver(), "location_mode") != Settings.Secure.LOCATION_MODE_OFF) {
               return true;
            }
         } catch (Settings.SettingNotFoundException e) {
            // A missing location_mode setting is treated as location being off.
            return false;
         }

         return false;
      } else {
         return true;
      }
   }

   public static boolean hasLocationPermission(Context context) {
      // Either fine or coarse is enough.
      return context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED || context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
   }

   public static boolean isAppInForeground(Context context) {
      // Only the top task is requested, and the app counts as foreground when that task's top
      // activity belongs to this package.
      ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");

      try {
         List runningTasks = activityManager.getRunningTasks(1);
         return !runningTasks.isEmpty() && context.getPackageName().equals(((ActivityManager.RunningTaskInfo)runningTasks.get(0)).topActivity.getPackageName());
      } catch (SecurityException e) {
         Logger.error("Checking if app is in foreground stopped working. Please notify Acme at contact@acme.example.");
         // When the system refuses the task query, the app is reported as being in the foreground.
         return true;
      }
   }
}
