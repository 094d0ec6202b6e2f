// Stand-in for Play services' GoogleApiClient (com.google.android.gms.common.api), callers' name j.
package com.google.android.gms.common.api;

public interface j {
    /** connect */
    void b();

    /** disconnect */
    void c();
}
