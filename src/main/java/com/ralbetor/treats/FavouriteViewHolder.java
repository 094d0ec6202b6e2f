/*
 * Keeps a favourite row's layout, icon and title views between getView calls.
 */
package com.ralbetor.treats;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class FavouriteViewHolder
{
  LinearLayout layout;
  ImageView image;
  TextView title;
}
