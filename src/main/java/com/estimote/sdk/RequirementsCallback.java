/*
 * Receives an EnumSet of SystemRequirementsChecker.Requirement values after a check runs.
 */
package com.estimote.sdk;

import java.util.EnumSet;

public interface RequirementsCallback {
   void onRequirementsResult(EnumSet<SystemRequirementsChecker.Requirement> requirements);
}
