// Stand-in for the Facebook SDK 3 Response (com.facebook): a request's outcome; getError() is its error (null if none).
package com.facebook;

public class Response {

    private final Exception error;

    Response(Exception error) {
        this.error = error;
    }

    /**
     * The SDK's getError gives a FacebookRequestError, not an Exception.
     */
    public Exception getError() {
        return error;
    }
}
