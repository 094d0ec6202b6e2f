/*
 * Parcelable creator that leaves all field reading to the Nearable parcel constructor.
 */
package com.estimote.sdk;

import android.os.Parcel;
import android.os.Parcelable;

final class NearableCreator implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      return new Nearable(parcel);
   }

   public final Object[] newArray(int size) {
      return new Nearable[size];
   }
}
