// Stand-in for Retrofit 1.9.0's Callback as repackaged (obfuscated, a_2) in the beacon SDK.
package com.estimote.sdk.repackaged.retrofit_v1_9_0.retrofit;

public interface a_2 {
    void a(Object result);

    void a(RetrofitError error);
}
