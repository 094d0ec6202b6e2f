/*
 * Callback interface with a single no-argument method, complete().
 */
package com.estimote.sdk.cloud.internal;

public interface Completion {

// INSTANCE METHODS
    public abstract void complete();

}
