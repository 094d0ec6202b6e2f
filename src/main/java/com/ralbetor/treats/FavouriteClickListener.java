/*
 * Opens PromotionDetail for a tapped favourite row. It re-reads the row at the stored position
 * from the adapter's favouriteList, copies the id, merchant name, description, distance and
 * coordinates into extras, and marks the source with type "favlist".
 */
package com.ralbetor.treats;

import android.content.Intent;
import android.view.View;

final class FavouriteClickListener
  implements android.view.View.OnClickListener
{
  FavouriteClickListener(FavouriteAdapter favouriteAdapter, int position)
  {
	this.outer = favouriteAdapter;
    this.position = position;
  }

  public final void onClick(View view)
  {
    // Looked up at tap time; this also overwrites the adapter's currentItem.
    this.outer.currentItem = this.outer.favouriteList.get(this.position);
    Intent intent = new Intent(this.outer.context, PromotionDetail.class);
    intent.putExtra("id", this.outer.currentItem.get(PromotionFragment2.idKey));
    intent.putExtra("merchantname", this.outer.currentItem.get(PromotionFragment2.merchantNameKey));
    intent.putExtra("description", this.outer.currentItem.get(PromotionFragment2.descriptionKey));
    intent.putExtra("distance", this.outer.currentItem.get(PromotionFragment2.distanceKey));
    intent.putExtra("lat", this.outer.currentItem.get(PromotionFragment2.latitudeKey));
    intent.putExtra("log", this.outer.currentItem.get(PromotionFragment2.longitudeKey));
    intent.putExtra("type", "favlist");
    this.outer.context.startActivity(intent);
  }

  private final int position;
  final FavouriteAdapter outer;
}
