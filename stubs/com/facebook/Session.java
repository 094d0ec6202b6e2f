// Stand-in for the Facebook SDK 3 Session (com.facebook): a login session for the Facebook user that a run or
// a test signs in with setUser(...); with none, opening fails. Changes reach the callbacks on the main thread.
package com.facebook;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

public class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    private static GraphUser user;
    private static String userToken;
    private static Session active;
    private static final List<StatusCallback> tracked = new ArrayList<StatusCallback>();

    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
    private SessionState state;
    GraphUser sessionUser;
    private String token;

    // The entry point for a run or a test: signs a Facebook user in; an id of null signs nobody in.
    public static void setUser(String id, String firstName, String lastName, String email, String token) {
        user = id == null ? null : new GraphUser(id, firstName, lastName, email);
        userToken = token;
    }

    public static GraphUser getUser() {
        return user;
    }

    public static Session getActiveSession() {
        return active;
    }

    /**
     * allowLoginUI is ignored and a session is always returned and made active, whereas the SDK
     * returns null when it cannot open one without the login UI.
     */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        Session session = new Session();
        if (callback != null) {
            session.callbacks.add(callback);
        }
        active = session;
        session.sessionUser = user;
        session.token = userToken;
        session.change(user != null ? SessionState.OPENED : SessionState.CLOSED_LOGIN_FAILED,
                user != null ? null : new Exception("No Facebook user is signed in"));
        return session;
    }

    public boolean isOpened() {
        return state == SessionState.OPENED;
    }

    public String getAccessToken() {
        return token;
    }

    public void closeAndClearTokenInformation() {
        token = null;
        change(SessionState.CLOSED, null);
    }

    // A callback that hears every session's changes while tracked (UiLifecycleHelper between resume and pause).
    static void track(StatusCallback callback, boolean on) {
        if (on) {
            tracked.add(callback);
        } else {
            tracked.remove(callback);
        }
    }

    private void change(final SessionState newState, final Exception exception) {
        state = newState;
        post(() -> {
            List<StatusCallback> all = new ArrayList<StatusCallback>(callbacks);
            all.addAll(tracked);
            for (StatusCallback callback : all) {
                callback.call(this, newState, exception);
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
