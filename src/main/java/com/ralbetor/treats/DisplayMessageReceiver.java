/*
 * Reacts to display-message broadcasts. It saves the sender from the intent extras and the
 * configured sender id into PushActivity's statics. Only when the action and the sender both match
 * does it take and then release the wake lock through PushNotificationHelper.
 */
package com.ralbetor.treats;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DisplayMessageReceiver extends BroadcastReceiver
{	  
  public final void onReceive(Context context, Intent intent)
  {
	PushActivity.fromSender = intent.getExtras().getString("from");
	PushActivity.senderId = context.getResources().getString(R.string.SENDER_ID);
	
    if ((intent != null) && (intent.getAction() != null)) {
      String action = intent.getAction();
      String displayMessageAction = "com.ralbetor.treats.DISPLAY_MESSAGE";
      if (action.equals(displayMessageAction)) {
      	
	  if(PushActivity.fromSender.equals(PushActivity.senderId))
	  {
	    Context appContext = context.getApplicationContext();
	    PushNotificationHelper.acquireWakeLock(appContext);
	    PushNotificationHelper.releaseWakeLock();
      }
    } 
}
  }
}
