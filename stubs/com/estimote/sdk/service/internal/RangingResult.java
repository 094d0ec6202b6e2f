// Stand-in for the beacon SDK's RangingResult (com.estimote.sdk.service.internal): a region and the
// beacons in range.
package com.estimote.sdk.service.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.Region;

import java.util.List;

public class RangingResult implements Parcelable {
   public static final Parcelable.Creator<RangingResult> CREATOR = new Parcelable.Creator<RangingResult>() {
      public RangingResult createFromParcel(Parcel parcel) {
         return new RangingResult((Region)parcel.readParcelable(Region.class.getClassLoader()), parcel.createTypedArrayList(Beacon.CREATOR));
      }

      public RangingResult[] newArray(int size) {
         return new RangingResult[size];
      }
   };
   public final Region region;
   public final List<Beacon> beacons;

   public RangingResult(Region region, List<Beacon> beacons) {
      this.region = region;
      this.beacons = beacons;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeParcelable(this.region, flags);
      parcel.writeTypedList(this.beacons);
   }
}
