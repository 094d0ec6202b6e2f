// Stand-in for Simple Facebook's SimpleFacebook (com.sromku.simple.fb, named c by the callers): publishes for
// the signed-in Facebook user (com.facebook.Session.setUser).
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Intent;

import com.facebook.Session;
import com.sromku.simple.fb.b.d;
import com.sromku.simple.fb.entities.Photo;

import java.util.Arrays;

public class c {

    private static final c instance = new c();
    private static e configuration;

    // setConfiguration
    public static void a(e config) {
        configuration = config;
    }

    // getInstance
    public static c a(Activity activity) {
        return instance;
    }

    public static c a() {
        return instance;
    }

    // onActivityResult: the stand-in opens no login screen, so no result is awaited.
    public static void a(int requestCode, int resultCode, Intent data) {
    }

    // publish
    public static void a(Photo photo, d listener) {
        if (Session.getUser() == null) {
            listener.onFail("You are not logged in");
        } else if (configuration == null || !Arrays.asList(configuration.permissions).contains(Permission.PUBLISH_ACTION)) {
            listener.onFail("Publish permission was not asked for");
        } else {
            listener.onComplete(Session.getUser().getId());
        }
    }
}
