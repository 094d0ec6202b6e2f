/*
 * Posted by the fragment's static handler to show the beacon icon.
 */
package com.ralbetor.treats;

final class ShowBeaconRunnable
    implements Runnable
{

    public final void run()
    {
        PromotionFragment2.showBeaconIcon();
    }

    ShowBeaconRunnable()
    {
    }
}
