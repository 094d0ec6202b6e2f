package com.ralbetor.treats;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Handles DISPLAY_MESSAGE broadcasts whose "from" extra equals the SENDER_ID string resource by
 * briefly taking a wake lock.
 */
final class DisplayMessageReceiver extends BroadcastReceiver
{	  
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
	PushActivity.fromSender = paramIntent.getExtras().getString("from");
	PushActivity.senderId = paramContext.getResources().getString(R.string.SENDER_ID);
	
    if ((paramIntent != null) && (paramIntent.getAction() != null)) {
      String str1 = paramIntent.getAction();
      String str2 = "com.ralbetor.treats.DISPLAY_MESSAGE";
      if (str1.equals(str2)) {
      	
	  if(PushActivity.fromSender.equals(PushActivity.senderId))
	  {
	    Context localContext = paramContext.getApplicationContext();
	    PushNotificationHelper.acquireWakeLock(localContext);
	    // Release follows acquire at once, so the lock is held only during this call.
	    PushNotificationHelper.releaseWakeLock();
      }
    } 
}
  }
}
