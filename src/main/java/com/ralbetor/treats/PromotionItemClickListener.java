/*
 * Opens PromotionDetail for a tapped promotion row. It reads the row at the stored position from
 * the adapter's promotionList and passes the id, merchant, description, distance and coordinates
 * with type "promolist".
 */
package com.ralbetor.treats;

import android.content.Intent;
import android.view.View;

final class PromotionItemClickListener
  implements android.view.View.OnClickListener
{
  PromotionItemClickListener(PromotionListAdapter promotionListAdapter, int position)
  {
	outer = promotionListAdapter;
    this.position = position;
  }

  public final void onClick(View view)
  {
    // Looked up at tap time; this also overwrites the adapter's currentItem.
    outer.currentItem = outer.promotionList.get(position);
    Intent intent = new Intent(outer.context, PromotionDetail.class);
    intent.putExtra("id", outer.currentItem.get(PromotionFragment2.idKey));
    intent.putExtra("merchantname", outer.currentItem.get(PromotionFragment2.merchantNameKey));
    intent.putExtra("description", outer.currentItem.get(PromotionFragment2.descriptionKey));
    intent.putExtra("distance", outer.currentItem.get(PromotionFragment2.distanceKey));
    intent.putExtra("lat", outer.currentItem.get(PromotionFragment2.latitudeKey));
    intent.putExtra("log", outer.currentItem.get(PromotionFragment2.longitudeKey));
    intent.putExtra("type", "promolist");
    outer.context.startActivity(intent);
  }

  private final int position;
  final PromotionListAdapter outer;
}
