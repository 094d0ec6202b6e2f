// Stand-in for the Facebook SDK 3 Request (com.facebook): the "me" request, answered on the main thread with
// the user of an open session.
package com.facebook;

import com.facebook.model.GraphUser;

public class Request {

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    /**
     * Returns no RequestAsyncTask, unlike the SDK, and makes no Graph API call: the session's
     * stored user is the answer.
     */
    public static void executeMeRequestAsync(final Session session, final GraphUserCallback callback) {
        Session.post(() -> {
            if (session.isOpened()) {
                callback.onCompleted(session.sessionUser, new Response(null));
            } else {
                callback.onCompleted(null, new Response(new Exception("Session is not open")));
            }
        });
    }
}
