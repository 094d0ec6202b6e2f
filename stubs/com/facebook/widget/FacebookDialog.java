// Stand-in for the Facebook SDK 3 FacebookDialog (com.facebook.widget): the Facebook app's share dialog, there
// when a Facebook user is signed in (Session.setUser); presenting it counts as shared at once.
package com.facebook.widget;

import android.app.Activity;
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

    // The share dialog's content: name, picture, description and link; build() makes the dialog.
    public static class ShareDialogBuilder {

        public ShareDialogBuilder(Activity activity) {
        }

        /**
         * These setters store nothing, unlike the SDK's builder, so the content never reaches the
         * dialog.
         */
        public ShareDialogBuilder setName(String name) {
            return this;
        }

        public ShareDialogBuilder setPicture(String picture) {
            return this;
        }

        public ShareDialogBuilder setDescription(String description) {
            return this;
        }

        public ShareDialogBuilder setLink(String link) {
            return this;
        }

        public FacebookDialog build() {
            return new FacebookDialog();
        }
    }

    FacebookDialog() {
    }

    public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
        return Session.getUser() != null;
    }

    /**
     * Starts no activity, whereas the SDK's present() launches the Facebook app's share dialog.
     */
    public PendingCall present() {
        return new PendingCall();
    }
}
