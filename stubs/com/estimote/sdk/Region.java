// Stand-in for the beacon SDK's Region (com.estimote.sdk): the beacons with a proximity UUID, major
// and minor, where null matches any.
package com.estimote.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public class Region implements Parcelable {
   public static final Parcelable.Creator CREATOR = new RegionCreator();
   public final String identifier;
   public final UUID proximityUUID;
   public final Integer major;
   public final Integer minor;

   public enum State { INSIDE, OUTSIDE }

   public Region(String identifier, UUID proximityUUID, Integer major, Integer minor) {
      this.identifier = identifier;
      this.proximityUUID = proximityUUID;
      this.major = major;
      this.minor = minor;
   }

   Region(Parcel parcel, byte b) {
      this(parcel.readString(), (UUID)parcel.readSerializable(), (Integer)parcel.readValue(null), (Integer)parcel.readValue(null));
   }

   public final String getIdentifier() {
      return this.identifier;
   }

   @Override
   public String toString() {
      return "Region{identifier=" + this.identifier + ", proximityUUID=" + this.proximityUUID + ", major=" + this.major + ", minor=" + this.minor + "}";
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.identifier);
      parcel.writeSerializable(this.proximityUUID);
      parcel.writeValue(this.major);
      parcel.writeValue(this.minor);
   }
}
