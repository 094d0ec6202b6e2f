package com.ralbetor.treats;

import android.widget.SeekBar;

final class ZoomSeekBarListener
  implements SeekBar.OnSeekBarChangeListener
{
  final AugmentedRealityActivity activity;

  ZoomSeekBarListener(AugmentedRealityActivity paramAugmentedRealityActivity)
  {
    activity = paramAugmentedRealityActivity;
  }
  
  /**
   * Fires for both user and programmatic changes; recomputes the zoom and redraws the camera
   * surface.
   */
  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    activity.updateZoom();
    AugmentedRealityActivity.cameraSurface.invalidate();
  }
  
  public final void onStartTrackingTouch(SeekBar paramSeekBar) {}
  
  /**
   * Applies the final position once more when the drag ends.
   */
  public final void onStopTrackingTouch(SeekBar paramSeekBar)
  {
    activity.updateZoom();
    AugmentedRealityActivity.cameraSurface.invalidate();
  }
}
