/*
 * Keeps a promotion row's image and its three text views between getView calls.
 */
package com.ralbetor.treats;

import android.widget.ImageView;
import android.widget.TextView;

final class PromotionClusterViewHolder
{
  ImageView image;
  TextView outlet;
  TextView description;
  TextView distance;
}
