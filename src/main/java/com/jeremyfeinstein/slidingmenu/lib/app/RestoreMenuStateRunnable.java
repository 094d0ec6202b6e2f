/*
 * Reapplies a saved sliding-menu state when run: open with secondary shows the secondary menu,
 * open alone shows the main menu, and closed shows the content.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

/**
 * Restores the menu state saved in onSaveInstanceState. The secondary flag is read only when open
 * is true.
 */
final class RestoreMenuStateRunnable implements Runnable
{
    final SlidingActivityHelper helper;
    private final boolean open;
    private final boolean secondary;
    
    RestoreMenuStateRunnable(final SlidingActivityHelper helper, final boolean open, final boolean secondary) {
        this.helper = helper;
        this.open = open;
        this.secondary = secondary;
    }
    
    @Override
    public final void run() {
        if (this.open) {
            if (this.secondary) {
                // The false argument shows the menu without animation, so the restored state
                // appears already in place.
                this.helper.slidingMenu.showSecondaryMenu(false);
                return;
            }
            this.helper.slidingMenu.showMenu(false);
        } else {
            this.helper.slidingMenu.showContent(false);
        }
    }
}
