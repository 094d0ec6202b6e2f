// Stand-in for the Facebook SDK 3 Response (com.facebook): a request's outcome; a() is its error (null if none).
package com.facebook;

public class Response {

    private final Exception error;

    Response(Exception error) {
        this.error = error;
    }

    public Exception a() {
        return error;
    }
}
