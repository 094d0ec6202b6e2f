/*
 * Keeps the four child views of one card row so getView can reuse them without looking them up
 * again.
 */
package com.ralbetor.treats;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class CardViewHolder
{
  RelativeLayout layout;
  ImageView image;
  TextView title;
  CheckBox checkBox;
  
}
