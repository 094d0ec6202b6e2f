// Stand-in for Play services' Api (com.google.android.gms.common.api), callers' name c: an API a client
// can be built with, and the scopes it asks for.
package com.google.android.gms.common.api;

import java.util.HashSet;
import java.util.Set;

public final class c {
    public final Set<String> c = new HashSet<String>();
}
