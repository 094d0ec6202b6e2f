// Stand-in for the beacon SDK's SystemRequirementsChecker (com.estimote.sdk): checks what beacon
// detection needs (a location permission, location turned on) and asks for what is missing.
package com.estimote.sdk;

import android.app.Activity;

import java.util.EnumSet;

public final class SystemRequirementsChecker {
   public enum Requirement { LOCATION_PERMISSION, LOCATION_DISABLED }

   /** Shows the default dialog when a requirement is missing; true when all are met. */
   public static boolean checkWithDefaultDialogs(Activity activity) {
      EnumSet<Requirement> missing = EnumSet.noneOf(Requirement.class);
      if(!LocationUtils.hasLocationPermission(activity)) {
         missing.add(Requirement.LOCATION_PERMISSION);
      }
      if(!LocationUtils.isLocationEnabled(activity)) {
         missing.add(Requirement.LOCATION_DISABLED);
      }
      new DefaultRequirementsCheckerCallback(activity).onRequirementsResult(missing);
      return missing.isEmpty();
   }
}
