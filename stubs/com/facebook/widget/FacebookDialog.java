// Stand-in for the Facebook SDK 3 FacebookDialog (com.facebook.widget): the Facebook app's share dialog, there
// when a Facebook user is signed in (Session.setUser); presenting it shares at once and records it in `shared`.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.Session;

import java.util.ArrayList;
import java.util.List;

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

    // What was shared: name, link, description, picture.
    public static final List<Bundle> shared = new ArrayList<Bundle>();

    private final Bundle content;

    FacebookDialog(Bundle content) {
        this.content = content;
    }

    public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
        return Session.getUser() != null;
    }

    // present
    public PendingCall a() {
        shared.add(content);
        return new PendingCall();
    }
}
