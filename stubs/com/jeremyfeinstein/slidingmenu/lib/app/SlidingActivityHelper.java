// Stand-in for SlidingMenu's SlidingActivityHelper (com.jeremyfeinstein.slidingmenu.lib.app): the state
// SlidingFragmentActivity keeps.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.app.Activity;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingActivityHelper {
    public Activity activity;
    public SlidingMenu slidingMenu;
    /** Content (above) and menu (behind) views. */
    public View viewAbove, viewBehind;
    public boolean broadcasting, onPostCreateCalled;
    /** Attach to the whole window (true) or to the content area only. */
    public boolean enableSlide = true;

    public SlidingActivityHelper(Activity activity) {
        this.activity = activity;
    }
}
