// Stand-in for the beacon SDK's ErrorListener (com.estimote.sdk): IncomingHandler hands it the service's error id.
package com.estimote.sdk;

public interface ErrorListener {
    void onError(Integer errorId);
}
