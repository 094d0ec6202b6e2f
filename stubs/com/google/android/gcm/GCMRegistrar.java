// Stand-in for the GCM client library's GCMRegistrar (com.google.android.gcm): keeps the registration in the
// app's preferences; register() makes a local id and hands it to <package>.GCMIntentService as GCM would.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

public final class GCMRegistrar {

    private GCMRegistrar() {
    }

    // Any device will do here: there is no Google services framework to look for.
    public static void checkDevice(Context context) {
    }

    public static void checkManifest(Context context) {
        // Only the permission is checked; the library also checks the manifest's receivers.
        String permission = context.getPackageName() + ".permission.C2D_MESSAGE";
        try {
            context.getPackageManager().getPermissionInfo(permission, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Application does not define permission " + permission);
        }
    }

    public static void register(Context context, String... senderIds) {
        deliver(context, new Intent(GCMBaseIntentService.REGISTRATION).putExtra("registration_id", UUID.randomUUID().toString()));
    }

    /**
     * The library also returns an empty id after an app version change; this stub does not.
     */
    public static String getRegistrationId(Context context) {
        return prefs(context).getString("regId", "");
    }

    static void setRegistrationId(Context context, String regId) {
        prefs(context).edit().putString("regId", regId).commit();
    }

    public static boolean isRegisteredOnServer(Context context) {
        return prefs(context).getBoolean("onServer", false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        prefs(context).edit().putBoolean("onServer", flag).commit();
    }

    // Nothing is held between calls, so there is nothing to release.
    public static void onDestroy(Context context) {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
    }

    static void deliver(Context context, Intent intent) {
        intent.setClassName(context.getPackageName(), context.getPackageName() + ".GCMIntentService");
        context.startService(intent);
    }
}
