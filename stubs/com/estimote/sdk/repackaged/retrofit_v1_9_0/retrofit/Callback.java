// Stand-in for Retrofit 1.9.0's Callback as repackaged in the beacon SDK; success takes only the result.
package com.estimote.sdk.repackaged.retrofit_v1_9_0.retrofit;

public interface Callback {
    void success(Object result);

    void failure(RetrofitError error);
}
