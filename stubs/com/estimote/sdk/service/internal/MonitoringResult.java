// Stand-in for the beacon SDK's MonitoringResult (com.estimote.sdk.service.internal): a region, whether
// the device is inside or outside it, and the beacons seen.
package com.estimote.sdk.service.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.Region;

import java.util.List;

public class MonitoringResult implements Parcelable {
   public static final Parcelable.Creator<MonitoringResult> CREATOR = new Parcelable.Creator<MonitoringResult>() {
      public MonitoringResult createFromParcel(Parcel parcel) {
         return new MonitoringResult((Region)parcel.readParcelable(Region.class.getClassLoader()), Region.State.valueOf(parcel.readString()), parcel.createTypedArrayList(Beacon.CREATOR));
      }

      public MonitoringResult[] newArray(int size) {
         return new MonitoringResult[size];
      }
   };
   public final Region region;
   public final Region.State state;
   public final List<Beacon> beacons;

   public MonitoringResult(Region region, Region.State state, List<Beacon> beacons) {
      this.region = region;
      this.state = state;
      this.beacons = beacons;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeParcelable(this.region, flags);
      parcel.writeString(this.state.name());
      parcel.writeTypedList(this.beacons);
   }
}
