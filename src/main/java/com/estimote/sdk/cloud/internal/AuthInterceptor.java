/*
 * Adds headers to each outgoing Retrofit request: Accept for JSON, the given User-Agent, and at
 * most one credential. A stored auth_cookie in the supplied preferences wins. Otherwise, when
 * SdkGlobals.appId is non-empty, a Basic Authorization header is sent. With neither, the request
 * goes out without credentials.
 */
package com.estimote.sdk.cloud.internal;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.estimote.sdk.SdkGlobals;
import com.estimote.sdk.repackaged.okio_v1_3_0.okio.ByteString;
import com.estimote.sdk.repackaged.retrofit_v1_9_0.retrofit.RequestInterceptor;

public final class AuthInterceptor implements RequestInterceptor {

// INSTANCE FIELDS
    final String userAgent;
    final SharedPreferences preferences;

// CONSTRUCTORS
    public AuthInterceptor(String userAgent, SharedPreferences preferences) {
        this.userAgent = userAgent;
        this.preferences = preferences;
    }

// INSTANCE METHODS
    @Override
    public void intercept(RequestFacade requestFacade) {
        requestFacade.addHeader("Accept", "application/json");
        requestFacade.addHeader("User-Agent", userAgent);
        if (preferences.contains("auth_cookie")) {
            requestFacade.addHeader("Cookie", preferences.getString("auth_cookie", "-"));
        }
        else if (!TextUtils.isEmpty(SdkGlobals.appId)) {
            // For example, appId "a" and appToken "t" give "Basic " plus the Base64 of "a:t", that
            // is "Basic YTp0".
            String authorizationString = "Basic " + ByteString.encodeUtf8(SdkGlobals.appId + ":" + SdkGlobals.appToken).base64();
            requestFacade.addHeader("Authorization", authorizationString);
        }
    }

}
