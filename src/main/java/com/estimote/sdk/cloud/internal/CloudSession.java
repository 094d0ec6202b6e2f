package com.estimote.sdk.cloud.internal;

import android.content.Context;
import android.text.TextUtils;

import com.estimote.sdk.SdkGlobals;

/**
 * This class provides methods for checking the cloud authentication state.
 */
public final class CloudSession {

// STATIC METHODS
    /**
     * Check whether a stored session cookie or app credentials are available.
     *
     * @return true if a session cookie is stored or an app id is set, false otherwise.
     */
    public static boolean isLoggedIn() {
        // The null check on context skips the cookie lookup before the SDK has a context. An app
        // id alone still counts as logged in.
        return (
                SdkGlobals.context != null
                        && SdkGlobals.context.getSharedPreferences("estimote", Context.MODE_PRIVATE)
                        .contains("auth_cookie")
        )
                || !TextUtils.isEmpty(SdkGlobals.appId);
    }

}
