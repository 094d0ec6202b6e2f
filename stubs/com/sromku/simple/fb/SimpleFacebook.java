// Stand-in for Simple Facebook's SimpleFacebook (com.sromku.simple.fb): publishes for the signed-in Facebook
// user (com.facebook.Session.setUser).
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Intent;

import com.facebook.Session;
import com.sromku.simple.fb.entities.Photo;
import com.sromku.simple.fb.listeners.OnPublishListener;

import java.util.Arrays;

public class SimpleFacebook {

    private static final SimpleFacebook instance = new SimpleFacebook();
    private static SimpleFacebookConfiguration configuration;

    public static void setConfiguration(SimpleFacebookConfiguration config) {
        configuration = config;
    }

    public static SimpleFacebook getInstance(Activity activity) {
        return instance;
    }

    public static SimpleFacebook getInstance() {
        return instance;
    }

    // The stand-in opens no login screen, so no result is awaited.
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void publish(Photo photo, OnPublishListener listener) {
        if (Session.getUser() == null) {
            listener.onFail("You are not logged in");
        } else if (configuration == null || !Arrays.asList(configuration.permissions).contains(Permission.PUBLISH_ACTION)) {
            listener.onFail("Publish permission was not asked for");
        } else {
            listener.onComplete(Session.getUser().getId());
        }
    }
}
