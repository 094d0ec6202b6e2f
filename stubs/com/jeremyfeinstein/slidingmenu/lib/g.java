// Stand-in for SlidingMenu's layout ids (com.jeremyfeinstein.slidingmenu.lib): the layout whose root is a SlidingMenu.
package com.jeremyfeinstein.slidingmenu.lib;

public final class g {
    public static int slidingmenumain = com.ralbetor.treats.R.layout.slidingmenumain;
}
