/*
 * Declares no callbacks; ServiceClient holds one in a field.
 */
package com.estimote.sdk;

public interface RegionListener {
}
