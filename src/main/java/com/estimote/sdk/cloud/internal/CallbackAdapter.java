package com.estimote.sdk.cloud.internal;

import com.estimote.sdk.cloud.ResultCallback;
import com.estimote.sdk.exception.EstimoteServerException;
import com.estimote.sdk.repackaged.retrofit_v1_9_0.retrofit.RetrofitError;

/**
 * Adapts a ResultCallback so it can be used where a Retrofit Callback is expected.
 */
public final class CallbackAdapter implements com.estimote.sdk.repackaged.retrofit_v1_9_0.retrofit.Callback {

// INSTANCE FIELDS
    final ResultCallback callback;

// CONSTRUCTORS
    public CallbackAdapter(ResultCallback callback) {
        this.callback = callback;
    }

// INSTANCE METHODS
    @Override
    public void success(Object result) {
        callback.success(result);
    }

    @Override
    public void failure(RetrofitError error) {
        callback.failure(new EstimoteServerException(error));
    }

}
