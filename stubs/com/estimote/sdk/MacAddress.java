// Stand-in for the beacon SDK's MacAddress (com.estimote.sdk): a Bluetooth device address.
package com.estimote.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class MacAddress implements Parcelable {
   public static final Parcelable.Creator CREATOR = new MacAddressCreator();
   private final byte[] bytes;

   MacAddress(byte[] bytes, byte b) {
      this.bytes = bytes;
   }

   /** Reads "AA:BB:CC:DD:EE:FF" (colons optional). */
   public static MacAddress fromString(String address) {
      String hex = address.replace(":", "");
      byte[] bytes = new byte[hex.length() / 2];
      for (int i = 0; i < bytes.length; i++) {
         bytes[i] = (byte)Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
      }
      return new MacAddress(bytes, (byte)0);
   }

   public String toStandardString() {
      StringBuilder sb = new StringBuilder();
      for (byte b : this.bytes) {
         sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b));
      }
      return sb.toString();
   }

   @Override
   public boolean equals(Object o) {
      return o instanceof MacAddress && Arrays.equals(this.bytes, ((MacAddress)o).bytes);
   }

   @Override
   public int hashCode() {
      return Arrays.hashCode(this.bytes);
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // MacAddressCreator reads the length, then the array.
      parcel.writeInt(this.bytes.length);
      parcel.writeByteArray(this.bytes);
   }
}
