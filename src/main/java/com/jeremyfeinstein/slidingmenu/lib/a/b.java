package com.jeremyfeinstein.slidingmenu.lib.a;

/**
 * Restores the menu state saved in onSaveInstanceState. The secondary flag is read only when open
 * is true.
 */
final class b implements Runnable
{
    final a_2 a;
    private final boolean b;
    private final boolean c;
    
    b(final a_2 helper, final boolean open, final boolean secondary) {
        this.a = helper;
        this.b = open;
        this.c = secondary;
    }
    
    @Override
    public final void run() {
        if (this.b) {
            if (this.c) {
                this.a.b.showSecondaryMenu(false);
                return;
            }
            this.a.b.showMenu(false);
        } else {
            this.a.b.showContent(false);
        }
    }
}
