// Stand-in for Google Analytics' GoogleAnalytics (com.google.android.gms.analytics): one per process,
// makes trackers. Sends nothing.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private static final Logger logger = new Logger();
    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Static here, whereas the library's getLogger is an instance method.
     */
    public static Logger getLogger() {
        return logger;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    /** A tracker configured by an xml resource: its string ga_trackingId. */
    public Tracker newTracker(int xmlResId) {
        String trackingId = null;
        try {
            XmlResourceParser parser = context.getResources().getXml(xmlResId);
            // Only ga_trackingId is read; any other tracker settings in the resource are ignored.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    trackingId = parser.nextText();
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("bad tracker configuration", e);
        }
        return new Tracker(trackingId);
    }

    /**
     * Does nothing, whereas the library uses these calls for automatic screen tracking.
     */
    public void reportActivityStart(Activity activity) {
    }

    public void reportActivityStop(Activity activity) {
    }
}
