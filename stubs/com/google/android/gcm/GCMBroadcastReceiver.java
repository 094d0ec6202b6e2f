// Stand-in for the GCM client library's GCMBroadcastReceiver (com.google.android.gcm): passes each GCM
// intent on to <package>.GCMIntentService.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // No wake lock is taken, unlike the library's receiver.
        GCMRegistrar.deliver(context, new Intent(intent));
    }
}
