/*
 * Handles Google Cloud Messaging callbacks. Registration and unregistration broadcast a status
 * text through MessageBroadcaster and report the registration id to StatsSender, and errors are
 * broadcast too. Each incoming message is broadcast first. A message that is non-empty and differs
 * from the previous one is then posted as an auto-cancelling notification that opens Splash with
 * the message as an extra. Remembering the last text in an instance field is what drops
 * back-to-back duplicates.
 */
package com.ralbetor.treats;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;

/**
 * App's GCMIntentService class to receipt intents.
 */
public class GCMIntentService extends GCMBaseIntentService {
	/**
	 * Static and fetched again before every notification, so it always holds the most recent
	 * manager lookup.
	 */
	static NotificationManager notificationManager;
	/**
	 * Starts as "", so the first non-blank message always notifies. Only a message equal to the
	 * one just before it is dropped, and this memory lasts only as long as the service instance.
	 */
	private String lastMessage = "";
    
    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    /**
     * Method called on device registered
     **/
    @Override
	protected void onRegistered(final Context context, String registrationId) {
        MessageBroadcaster.send(context, "", "Your device registered with GCM");        
        // The email from MainActivity and MainActivity.registrationExtra go along with the new
        // registration id.
        StatsSender.register(context, MainActivity.getEmail(context), registrationId,MainActivity.registrationExtra);         
    }

    /**
     * Method called on device un-registered
     */
    @Override
	protected void onUnregistered(final Context context, String registrationId) {
        MessageBroadcaster.send(context, "", getString(R.string.gcm_unregistered));
        StatsSender.unregister(context, registrationId);          
    }
    
    /**
     * Shows a notification for a received message
     * @param context
     * @param intent
     */
    
    @Override
	protected void onMessage(Context context, Intent intent) {
    
		//switch for showing push notifications
    	if("Enable"=="Enable"){
    	// The two identical literals are the same interned String, so the condition above is
    	// always true. Title and message come from the "from" and "message" extras.
    	String title = intent.getExtras().getString("from");
    	String message = intent.getExtras().getString("message");
    	
        // Every message is broadcast here, including blank and repeated ones, before the
        // notification filter applies.
        MessageBroadcaster.send(context, title, message);
        
        //is same as last message -> drop it
        if(message != null && !message.trim().isEmpty() && !this.lastMessage.equals(message)) {

            long when = System.currentTimeMillis();
            String appTitle = context.getString(R.string.app_name);
            notificationManager = (NotificationManager) context. getSystemService(Context.NOTIFICATION_SERVICE);
            
            Intent notificationIntents = new Intent(context, Splash.class);
            // SINGLE_TOP reuses a Splash already on top of the stack rather than starting another
            // one.
            notificationIntents.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            notificationIntents.putExtra("message", message);
            
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
            // extras, so an older notification opens with the latest message.
            PendingIntent pendingIntent = PendingIntent.getActivities(context, 0,new Intent[]{notificationIntents}, PendingIntent.FLAG_UPDATE_CURRENT);
            
            Notification notification = new Notification.Builder(context)
            							.setSmallIcon(R.drawable.ic_launcher)
            							.setContentTitle(appTitle)
            							.setContentText(message)
            							.setStyle(new Notification.BigTextStyle().bigText(message))
            							.setAutoCancel(true)
            							.setContentIntent(pendingIntent)
            							.build();
            // DEFAULT_ALL adds the default sound, vibration and lights to the notification.
            notification.defaults |= Notification.DEFAULT_ALL;
    		
            // The fixed id 0 makes each new notification replace the previous one, so at most one
            // is shown at a time.
            notificationManager.notify(0, notification);
            this.lastMessage = message;
        	}
    	}
    }
	    
    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        MessageBroadcaster.send(context, "", getString(R.string.gcm_recoverable_error, errorId));
        // The superclass's return value decides whether the base service retries.
        return super.onRecoverableError(context, errorId);
    }
    
    @Override
	public void onError(Context context, String errorId) {
        MessageBroadcaster.send(context, "", getString(R.string.gcm_error, errorId));
    }

}
