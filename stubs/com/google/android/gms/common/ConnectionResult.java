// Stand-in for Play services' ConnectionResult (com.google.android.gms.common): the outcome of a failed
// connection. The stand-in client always connects, so none is ever made.
package com.google.android.gms.common;

/**
 * Has no error code or resolution, unlike the library's class.
 */
public final class ConnectionResult {
}
