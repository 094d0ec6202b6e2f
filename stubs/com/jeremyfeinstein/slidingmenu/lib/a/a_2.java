// Stand-in for SlidingMenu's activity helper (com.jeremyfeinstein.slidingmenu.lib.a): the state lib.a.c keeps.
package com.jeremyfeinstein.slidingmenu.lib.a;

import android.app.Activity;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class a_2 {
    public Activity a;
    public SlidingMenu b;
    /** Content (above) and menu (behind) views. */
    public View c, d;
    public boolean e, f;
    /** Attach to the whole window (true) or to the content area only. */
    public boolean g = true;

    public a_2(Activity activity) {
        this.a = activity;
    }
}
