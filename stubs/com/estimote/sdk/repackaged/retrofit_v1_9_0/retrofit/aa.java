// Stand-in for Retrofit 1.9.0's RequestInterceptor as repackaged (and obfuscated to aa) in the beacon SDK.
package com.estimote.sdk.repackaged.retrofit_v1_9_0.retrofit;

public interface aa {
    void a(ac request);
}
