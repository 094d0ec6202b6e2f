/*
 * Keeps at most one wake lock for the app in a static field. Acquiring releases any earlier lock
 * first, and the flags wake the screen at once and keep it lit briefly after release.
 */
package com.ralbetor.treats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

public abstract class PushNotificationHelper {
    private static PowerManager.WakeLock wakeLock;

    public static void releaseWakeLock()
    {
        if (wakeLock != null) wakeLock.release();
        // Nulled after release, so a second release call does nothing.
        wakeLock = null;
    }

    @SuppressLint({"Wakelock"})
    public static void acquireWakeLock(Context context)
    {
        if (wakeLock != null) wakeLock.release();
        PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "WakeLock");
        wakeLock.acquire();
    }
}
