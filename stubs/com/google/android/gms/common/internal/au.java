// Stand-in for Play services' Preconditions (com.google.android.gms.common.internal), callers' name au.
package com.google.android.gms.common.internal;

public final class au {
    /** checkState */
    public static void b(boolean state, Object message) {
        if (!state) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }
}
