/*
 * Parcelable creator that rebuilds a Region through its parcel constructor and sizes empty Region
 * arrays.
 */
package com.estimote.sdk;

import android.os.Parcel;
import android.os.Parcelable;

final class RegionCreator implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      return new Region(parcel, (byte)0);
   }

   public final Object[] newArray(int size) {
      return new Region[size];
   }
}
