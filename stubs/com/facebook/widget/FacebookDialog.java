// Stand-in for the Facebook SDK 3 FacebookDialog (com.facebook.widget): the Facebook app's share dialog, there
// when a Facebook user is signed in (Session.setUser); presenting it counts as shared at once.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.Session;

public class FacebookDialog {

    public interface Callback {
        void onError(PendingCall pendingCall, Exception error, Bundle data);

        void onComplete(PendingCall pendingCall, Bundle data);
    }

    public static class PendingCall {
    }

    public enum ShareDialogFeature {
        SHARE_DIALOG
    }

    FacebookDialog() {
    }

    public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
        return Session.getUser() != null;
    }

    // present
    public PendingCall a() {
        return new PendingCall();
    }
}
