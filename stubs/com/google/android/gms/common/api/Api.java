// Stand-in for Play services' Api (com.google.android.gms.common.api): an API a client can be built
// with, and the scopes it asks for.
package com.google.android.gms.common.api;

import java.util.HashSet;
import java.util.Set;

public final class Api {
    public final Set<String> scopes = new HashSet<String>();
}
