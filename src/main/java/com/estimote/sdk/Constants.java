/*
 * Declares an empty final class with no members or behavior.
 */
package com.estimote.sdk;

public final class Constants {
}
