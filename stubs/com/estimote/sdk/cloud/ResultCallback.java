// Stand-in for the beacon SDK's ResultCallback (com.estimote.sdk.cloud): the outcome of a cloud call.
package com.estimote.sdk.cloud;

import com.estimote.sdk.exception.EstimoteServerException;

public interface ResultCallback {
    void success(Object result);

    void failure(EstimoteServerException exception);
}
