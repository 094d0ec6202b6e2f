// Stand-in for the beacon SDK's Preconditions (com.estimote.sdk.internal): argument checks.
package com.estimote.sdk.internal;

public final class Preconditions {
   public static <T> T checkNotNull(T reference) {
      if(reference == null) {
         throw new NullPointerException();
      }
      return reference;
   }

   public static <T> T checkNotNull(T reference, Object message) {
      if(reference == null) {
         throw new NullPointerException(String.valueOf(message));
      }
      return reference;
   }
}
