// Stand-in for the beacon SDK's server exception (com.estimote.sdk.exception): a failed cloud call.
package com.estimote.sdk.exception;

import com.estimote.sdk.repackaged.retrofit_v1_9_0.retrofit.RetrofitError;

public class EstimoteServerException extends Exception {
    public EstimoteServerException(RetrofitError error) {
        super(error);
    }
}
