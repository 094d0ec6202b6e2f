// Stand-in for Retrofit 1.9.0's RequestInterceptor as repackaged in the beacon SDK.
package com.estimote.sdk.repackaged.retrofit_v1_9_0.retrofit;

public interface RequestInterceptor {
    void intercept(RequestFacade request);

    interface RequestFacade {
        /**
         * The library's RequestFacade also adds path and query parameters; this one only adds
         * headers.
         */
        void addHeader(String name, String value);
    }
}
