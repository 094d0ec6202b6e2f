// Stand-in for the Twitter sign-in service: signs in the Twitter user (id, token, first name) that a run or a
// test hands it with setUser(...); with none, sign-in fails. The session lasts until signOut(); results
// reach the callback on the main thread.
package com.twitter;

import android.os.Handler;
import android.os.Looper;

public class TwitterSignIn {

    public interface Callback {
        void success(String id, String token, String firstName);

        void failure(Exception exception);
    }

    private static String[] user;
    private static String[] session;

    // The entry point for a run or a test; an id of null signs nobody in.
    public static void setUser(String id, String token, String firstName) {
        user = id == null ? null : new String[] {id, token, firstName};
    }

    public static void signIn(final Callback callback) {
        if (session == null) {
            session = user;
        }
        final String[] signedIn = session;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (signedIn == null) {
                callback.failure(new Exception("No Twitter user is signed in"));
            } else {
                callback.success(signedIn[0], signedIn[1], signedIn[2]);
            }
        });
    }

    public static void signOut() {
        session = null;
    }
}
