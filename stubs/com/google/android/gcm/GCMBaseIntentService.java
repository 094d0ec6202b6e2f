// Stand-in for the GCM client library's GCMBaseIntentService (com.google.android.gcm): hands registration
// and message intents (from GCMRegistrar or GCMBroadcastReceiver) to the app's callbacks.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

    static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    private final String[] senderIds;

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService");
        this.senderIds = senderIds;
    }

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    // true: registration is tried again.
    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }

    // Public, so a test can hand an intent straight to the service.
    @Override
    public final void onHandleIntent(Intent intent) {
        // No wake lock is released here, unlike the library's service.
        if (RECEIVE.equals(intent.getAction())) {
            onMessage(this, intent);
        } else if (REGISTRATION.equals(intent.getAction())) {
            String regId = intent.getStringExtra("registration_id");
            String error = intent.getStringExtra("error");
            if (regId != null) {
                GCMRegistrar.setRegistrationId(this, regId);
                onRegistered(this, regId);
            } else if (intent.getStringExtra("unregistered") != null) {
                String oldId = GCMRegistrar.getRegistrationId(this);
                GCMRegistrar.setRegistrationId(this, "");
                onUnregistered(this, oldId);
            } else if ("SERVICE_NOT_AVAILABLE".equals(error)) {
                if (onRecoverableError(this, error)) {
                    // Registers again at once, whereas the GCM library waits with exponential
                    // backoff first.
                    GCMRegistrar.register(this, senderIds);
                }
            } else if (error != null) {
                onError(this, error);
            }
        }
    }
}
