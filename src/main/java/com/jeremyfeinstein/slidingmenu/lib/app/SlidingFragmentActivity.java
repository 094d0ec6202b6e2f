/*
 * An activity base that wraps its content in a SlidingMenu. onCreate builds the helper and
 * inflates the menu, and the subclass then sets both the content view and the behind view.
 * onPostCreate checks that both are set, attaches the menu to the activity and posts a restore of
 * the menu state that onSaveInstanceState saved. The back key closes an open menu, and
 * findViewById also searches the menu's views.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.R;

public class SlidingFragmentActivity extends FragmentActivity
{
    /**
     * Created in onCreate. It holds the menu, the two views and the flags that onPostCreate reads,
     * so every other method depends on onCreate having run first.
     */
    public SlidingActivityHelper helper;

    public SlidingMenu getSlidingMenu() {
        return this.helper.slidingMenu;
    }
    
    /**
     * Looks in the activity layout first, then in the sliding menu. Returns null if neither has
     * the id, or if the menu was never inflated.
     */
    @Override
    public View findViewById(final int id) {
        final View viewById = super.findViewById(id);
        if (viewById != null) {
            return viewById;
        }
        View view = null;
        if (helper.slidingMenu != null) {
            view = helper.slidingMenu.findViewById(id);
        }
        return view;
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The helper and its menu are created here, after super.onCreate. Any setContentView or
        // setBehindContentView call before this point would dereference a null field.
        this.helper = new SlidingActivityHelper(this);
        // The menu is inflated without a parent; it joins the window only later, through
        // attachToActivity in onPostCreate.
        helper.slidingMenu = (SlidingMenu)LayoutInflater.from(helper.activity).inflate(R.layout.slidingmenumain, null);
    }
    
    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent keyEvent) {
        boolean result = true;
        boolean handled = false;
        // The back key closes an open menu instead of leaving the activity
        if (keyCode == KeyEvent.KEYCODE_BACK && helper.slidingMenu.isMenuShowing()) {
            helper.slidingMenu.showContent();
            // handled takes result's value, which is still true here, so the back press is
            // reported as consumed.
            handled = result;
        }
        // Only a back key that closed the menu is consumed. Every other key goes to the framework.
        if (!handled) {
            result = super.onKeyUp(keyCode, keyEvent);
        }
        return result;
    }
    
    @Override
    public void onPostCreate(final Bundle bundle) {
        super.onPostCreate(bundle);
        // Both views must have been set by the end of onCreate, or the activity fails here at
        // startup.
        if (helper.viewBehind == null || helper.viewAbove == null) {
            throw new IllegalStateException("Both setBehindContentView must be called in onCreate in addition to setContentView.");
        }
        helper.onPostCreateCalled = true;
        // enableSlide attaches the menu to the whole window, otherwise to the content area only.
        helper.slidingMenu.attachToActivity(helper.activity, helper.enableSlide ? SlidingMenu.SLIDING_WINDOW : SlidingMenu.SLIDING_CONTENT);
        boolean open = false;
        boolean secondary;
        if (bundle != null) {
            // A key missing from the bundle reads as false, so a bundle saved without these keys
            // restores the content view.
            open = bundle.getBoolean("SlidingActivityHelper.open");
            secondary = bundle.getBoolean("SlidingActivityHelper.secondary");
        }
        else {
            secondary = false;
        }
        // Posting defers the restore until after the current message has been handled. With no
        // saved bundle, both flags are false.
        new Handler().post(new RestoreMenuStateRunnable(helper, open, secondary));
    }
    
    @Override
    protected void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // These keys must match the ones read back in onPostCreate.
        bundle.putBoolean("SlidingActivityHelper.open", helper.slidingMenu.isMenuShowing());
        bundle.putBoolean("SlidingActivityHelper.secondary", helper.slidingMenu.isSecondaryMenuShowing());
    }
    
    public void setBehindContentView(final View view) {
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The view is kept on the helper, where onPostCreate checks that it is non-null, and
        // handed to the menu as its behind layer.
        helper.viewBehind = view;
        helper.slidingMenu.setMenu(helper.viewBehind);
    }
    
    @Override
    public void setContentView(final int resource) {
        // The layout is inflated with no parent and routed through the View overload, so every
        // content path ends in the three-argument setContentView.
        this.setContentView(this.getLayoutInflater().inflate(resource, null));
    }
    
    @Override
    public void setContentView(final View view) {
        this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    
    @Override
    public void setContentView(final View contentView, final ViewGroup.LayoutParams layoutParams) {
        // super always shows the view; the onPostCreate check depends only on the recording below.
        super.setContentView(contentView, layoutParams);
        // The content view is recorded only while helper.broadcasting is false.
        if (!helper.broadcasting) {
            helper.viewAbove = contentView;
        }
    }
}
