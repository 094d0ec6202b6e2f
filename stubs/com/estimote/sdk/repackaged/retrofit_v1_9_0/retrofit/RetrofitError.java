// Stand-in for Retrofit 1.9.0's RetrofitError as repackaged in the beacon SDK: a failed request.
package com.estimote.sdk.repackaged.retrofit_v1_9_0.retrofit;

/**
 * Carries no URL, response or kind, unlike Retrofit's RetrofitError.
 */
public class RetrofitError extends RuntimeException {
}
