/*
 * Forwards zoom slider changes to the activity's updateZoom, then invalidates the shared camera
 * surface so it redraws. Progress changes and the end of a drag both do this, while the start of a
 * drag does nothing.
 */
package com.ralbetor.treats;

import android.widget.SeekBar;

final class ZoomSeekBarListener
  implements SeekBar.OnSeekBarChangeListener
{
  final AugmentedRealityActivity activity;

  ZoomSeekBarListener(AugmentedRealityActivity augmentedRealityActivity)
  {
    activity = augmentedRealityActivity;
  }
  
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    activity.updateZoom();
    // Relies on onCreate having set the static cameraSurface before any slider event.
    AugmentedRealityActivity.cameraSurface.invalidate();
  }
  
  public final void onStartTrackingTouch(SeekBar seekBar) {}
  
  public final void onStopTrackingTouch(SeekBar seekBar)
  {
    activity.updateZoom();
    AugmentedRealityActivity.cameraSurface.invalidate();
  }
}
