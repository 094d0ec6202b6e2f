package com.jeremyfeinstein.slidingmenu.lib.a;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.g;

public class c extends FragmentActivity
{
    public a_2 a_3;

    public SlidingMenu getSlidingMenu() {
        return this.a_3.b;
    }
    
    /**
     * Looks in the activity layout first, then in the sliding menu. Returns null if neither has
     * the id, or if the menu was never inflated.
     */
    @Override
    public View findViewById(final int n) {
        final View viewById = super.findViewById(n);
        if (viewById != null) {
            return viewById;
        }
        final a_2 helper = this.a_3;
        View view = null;
        if (helper.b != null) {
            view = helper.b.findViewById(n);
        }
        return view;
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The helper and its menu are created here, after super.onCreate. Any setContentView or
        // setBehindContentView call before this point would dereference a null field.
        this.a_3 = new a_2(this);
        final a_2 helper = this.a_3;
        helper.b = (SlidingMenu)LayoutInflater.from(helper.a).inflate(g.slidingmenumain, null);
    }
    
    @Override
    public boolean onKeyUp(final int n, final KeyEvent keyEvent) {
        boolean result = true;
        final a_2 helper = this.a_3;
        boolean handled = false;
        // The back key closes an open menu instead of leaving the activity
        if (n == 4 && helper.b.isMenuShowing()) {
            helper.b.showContent();
            handled = result;
        }
        // Only a back key that closed the menu is consumed. Every other key goes to the framework.
        if (!handled) {
            result = super.onKeyUp(n, keyEvent);
        }
        return result;
    }
    
    @Override
    public void onPostCreate(final Bundle bundle) {
        super.onPostCreate(bundle);
        final a_2 helper = this.a_3;
        // Both views must have been set by the end of onCreate, or the activity fails here at
        // startup.
        if (helper.d == null || helper.c == null) {
            throw new IllegalStateException("Both setBehindContentView must be called in onCreate in addition to setContentView.");
        }
        helper.f = true;
        // helper.g attaches the menu to the whole window, otherwise to the content area only.
        helper.b.attachToActivity(helper.a, helper.g ? SlidingMenu.SLIDING_WINDOW : SlidingMenu.SLIDING_CONTENT);
        boolean open = false;
        boolean secondary;
        if (bundle != null) {
            open = bundle.getBoolean("SlidingActivityHelper.open");
            secondary = bundle.getBoolean("SlidingActivityHelper.secondary");
        }
        else {
            secondary = false;
        }
        // Posting defers the restore until after the current message has been handled. With no
        // saved bundle, both flags are false.
        new Handler().post(new b(helper, open, secondary));
    }
    
    @Override
    protected void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        final a_2 helper = this.a_3;
        // These keys must match the ones read back in onPostCreate.
        bundle.putBoolean("SlidingActivityHelper.open", helper.b.isMenuShowing());
        bundle.putBoolean("SlidingActivityHelper.secondary", helper.b.isSecondaryMenuShowing());
    }
    
    public void setBehindContentView(final View view) {
        new ViewGroup.LayoutParams(-1, -1);
        final a_2 helper = this.a_3;
        helper.d = view;
        helper.b.setMenu(helper.d);
    }
    
    @Override
    public void setContentView(final int resource) {
        this.setContentView(this.getLayoutInflater().inflate(resource, null));
    }
    
    @Override
    public void setContentView(final View view) {
        this.setContentView(view, new ViewGroup.LayoutParams(-1, -1));
    }
    
    @Override
    public void setContentView(final View contentView, final ViewGroup.LayoutParams layoutParams) {
        super.setContentView(contentView, layoutParams);
        final a_2 helper = this.a_3;
        // The content view is recorded only while helper.e is false, so later calls leave the
        // stored view alone.
        if (!helper.e) {
            helper.c = contentView;
        }
    }
}
