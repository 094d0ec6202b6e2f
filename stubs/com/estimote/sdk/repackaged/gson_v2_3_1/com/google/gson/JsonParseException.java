// Stand-in for Gson 2.3.1's JsonParseException as repackaged in the beacon SDK.
package com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson;

public class JsonParseException extends RuntimeException {
}
