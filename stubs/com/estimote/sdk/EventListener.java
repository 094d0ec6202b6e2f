// Stand-in for the beacon SDK's EventListener (com.estimote.sdk): IncomingHandler hands it the code of
// each event message the service sends (17 or 18).
package com.estimote.sdk;

public interface EventListener {
    void onEvent(int what);
}
