// Stand-in for the Facebook SDK 3 SessionState (com.facebook): the states the Session stand-in goes through.
package com.facebook;

public enum SessionState {
    /**
     * The SDK also has states such as CREATED, OPENING and OPENED_TOKEN_UPDATED.
     */
    OPENED, CLOSED_LOGIN_FAILED, CLOSED;

    public boolean isOpened() {
        return this == OPENED;
    }
}
