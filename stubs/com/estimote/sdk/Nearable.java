// Stand-in for the beacon SDK's Nearable (com.estimote.sdk): a sticker beacon; the app reads none of
// its data.
package com.estimote.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class Nearable implements Parcelable {
   public static final Parcelable.Creator CREATOR = new NearableCreator();

   Nearable(Parcel parcel) {
   }

   @Override
   public int describeContents() {
      return 0;
   }

   /**
    * Writes no fields, unlike the SDK's Nearable.
    */
   @Override
   public void writeToParcel(Parcel parcel, int flags) {
   }
}
