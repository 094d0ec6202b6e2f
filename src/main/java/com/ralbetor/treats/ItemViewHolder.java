/*
 * Plain holder for one list row's image and text views; it has no behaviour of its own.
 */
package com.ralbetor.treats;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {

	ImageView saveImage;
	ImageView icon;
	TextView distanceView;
	TextView subtitleView;
	TextView titleView;

}
