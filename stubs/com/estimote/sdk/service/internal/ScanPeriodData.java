// Stand-in for the beacon SDK's ScanPeriodData (com.estimote.sdk.service.internal): the scan period
// ServiceClient would send; nothing in the app sets one.
package com.estimote.sdk.service.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanPeriodData implements Parcelable {
   @Override
   public int describeContents() {
      return 0;
   }

   /**
    * Writes nothing to the parcel, whereas the SDK's ScanPeriodData carries its scan and wait
    * times.
    */
   @Override
   public void writeToParcel(Parcel parcel, int flags) {
   }
}
