// Stand-in for the Facebook SDK 3 UiLifecycleHelper (com.facebook): its callback hears session changes while
// the screen is resumed; a tracked share dialog is reported to the callback given with an activity result.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {

    private final Session.StatusCallback callback;
    private FacebookDialog.PendingCall pendingCall;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        this.callback = callback;
    }

    // Nothing is kept across instances, so nothing to restore.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        if (callback != null) {
            Session.track(callback, true);
        }
    }

    public void onPause() {
        if (callback != null) {
            Session.track(callback, false);
        }
    }

    // Nothing to keep.
    public void onSaveInstanceState(Bundle outState) {
    }

    public void trackPendingDialogCall(FacebookDialog.PendingCall call) {
        pendingCall = call;
    }

    // The stand-in's dialog has already shared, so a tracked call is reported complete.
    public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback dialogCallback) {
        // The active session is not handed the activity result here, unlike the SDK's helper.
        if (pendingCall != null && dialogCallback != null) {
            dialogCallback.onComplete(pendingCall, new Bundle());
            pendingCall = null;
        }
    }
}
