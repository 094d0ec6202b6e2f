// Stand-in for Google Analytics' GoogleAnalytics (com.google.android.gms.analytics), under the callers'
// obfuscated name h: one per process, makes trackers. Sends nothing.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public final class h {
    private static h instance;
    private static final Logger logger = new Logger();
    private final Context context;

    private h(Context context) {
        this.context = context;
    }

    /** getInstance */
    public static synchronized h a(Context context) {
        if (instance == null) {
            instance = new h(context.getApplicationContext());
        }
        return instance;
    }

    /** getLogger */
    public static Logger h() {
        return logger;
    }

    /** newTracker(trackingId) */
    public s a(String trackingId) {
        return new s(trackingId);
    }

    /** newTracker(configuration) from an xml resource: its string ga_trackingId. */
    public s a(int xmlResId) {
        String trackingId = null;
        try {
            XmlResourceParser parser = context.getResources().getXml(xmlResId);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    trackingId = parser.nextText();
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("bad tracker configuration", e);
        }
        return new s(trackingId);
    }

    /** reportActivityStart */
    public void a(Activity activity) {
    }

    /** reportActivityStop */
    public void e() {
    }

    /** The log level; at 0 (verbose) every hit is logged. */
    public static final class Logger {
        int level = 1;

        /** setLogLevel */
        public void a(int level) {
            this.level = level;
        }
    }
}
