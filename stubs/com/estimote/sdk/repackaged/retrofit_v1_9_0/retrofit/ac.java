// Stand-in for Retrofit 1.9.0's RequestInterceptor.RequestFacade as repackaged (and obfuscated to ac) in
// the beacon SDK: a(name, value) adds a header.
package com.estimote.sdk.repackaged.retrofit_v1_9_0.retrofit;

public interface ac {
    void a(String name, String value);
}
