// Stand-in for the beacon SDK's Beacon (com.estimote.sdk): one beacon seen by the scanner.
package com.estimote.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public class Beacon implements Parcelable {
   public static final Parcelable.Creator<Beacon> CREATOR = new Parcelable.Creator<Beacon>() {
      public Beacon createFromParcel(Parcel parcel) {
         return new Beacon((UUID)parcel.readSerializable(), parcel.readInt(), parcel.readInt());
      }

      public Beacon[] newArray(int size) {
         return new Beacon[size];
      }
   };
   /**
    * Only the UUID, major and minor are kept, and only they go through the parcel; the SDK's
    * Beacon also holds the MAC address, measured power and RSSI.
    */
   private final UUID proximityUUID;
   private final int major;
   private final int minor;

   public Beacon(UUID proximityUUID, int major, int minor) {
      this.proximityUUID = proximityUUID;
      this.major = major;
      this.minor = minor;
   }

   public final int getMajor() {
      return this.major;
   }

   public final int getMinor() {
      return this.minor;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeSerializable(this.proximityUUID);
      parcel.writeInt(this.major);
      parcel.writeInt(this.minor);
   }
}
