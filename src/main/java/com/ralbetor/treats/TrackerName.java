/*
 * Keys for the analytics trackers that TreatsApp.getTracker builds once and caches.
 */
package com.ralbetor.treats;

public enum TrackerName {
      APP_TRACKER, 
      GLOBAL_TRACKER, 
      ECOMMERCE_TRACKER
  }
