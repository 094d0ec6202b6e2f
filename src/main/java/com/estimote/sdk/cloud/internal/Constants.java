/*
 * Declares an empty final class with no fields or methods.
 */
package com.estimote.sdk.cloud.internal;

public final class Constants {

}
