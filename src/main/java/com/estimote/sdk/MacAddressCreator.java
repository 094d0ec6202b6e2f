/*
 * Rebuilds a MacAddress from a parcel holding a length int followed by a byte array; the order of
 * these reads must mirror how the writer stored them.
 */
package com.estimote.sdk;

import android.os.Parcel;
import android.os.Parcelable;

final class MacAddressCreator implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      byte[] bytes = new byte[parcel.readInt()];
      parcel.readByteArray(bytes);
      return new MacAddress(bytes, (byte)0);
   }

   public final Object[] newArray(int size) {
      return new MacAddress[size];
   }
}
