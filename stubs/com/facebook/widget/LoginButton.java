// Stand-in for the Facebook SDK 3 LoginButton (com.facebook.widget): a click opens the active session (or
// closes an open one); while attached, it reports the session's user (null when closed) to its callback.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;

public class LoginButton extends Button implements View.OnClickListener, Session.StatusCallback {

    public interface UserInfoChangedCallback {
        void onUserInfoFetched(GraphUser user);
    }

    private final UiLifecycleHelper tracker = new UiLifecycleHelper(null, this);
    private UserInfoChangedCallback userInfoCallback;

    public LoginButton(Context context) {
        this(context, null);
    }

    /**
     * Sets no "Log in" or "Log out" text, unlike the SDK's button.
     */
    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setUserInfoChangedCallback(UserInfoChangedCallback callback) {
        userInfoCallback = callback;
    }

    @Override
    public void onClick(View view) {
        Session session = Session.getActiveSession();
        if (session != null && session.isOpened()) {
            // Closes at once, whereas the SDK's button first asks the user to confirm logging out.
            session.closeAndClearTokenInformation();
        } else {
            Session.openActiveSession((Activity) getContext(), true, null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        tracker.onResume();
    }

    @Override
    protected void onDetachedFromWindow() {
        tracker.onPause();
        super.onDetachedFromWindow();
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        if (userInfoCallback == null) {
            return;
        }
        if (session.isOpened()) {
            Request.executeMeRequestAsync(session, (user, response) -> userInfoCallback.onUserInfoFetched(user));
        } else {
            userInfoCallback.onUserInfoFetched(null);
        }
    }
}
