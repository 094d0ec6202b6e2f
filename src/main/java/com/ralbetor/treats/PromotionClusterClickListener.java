/*
 * Opens PromotionDetail for a tapped row of PromotionClusterAdapter. At tap time it reads the row
 * at the stored position from the adapter's static list and passes the id, merchant, description,
 * distance and coordinates with type "clusterlist".
 */
package com.ralbetor.treats;

import android.content.Intent;
import android.view.View;

final class PromotionClusterClickListener
  implements View.OnClickListener
{
  PromotionClusterClickListener(PromotionClusterAdapter adapter, int position)
  {
	this.outer = adapter;
    this.position = position;
  }

  public final void onClick(View view)
  {
    this.outer.currentItem = PromotionClusterAdapter.promotionList.get(this.position);
    Intent intent = new Intent(this.outer.context, PromotionDetail.class);
    intent.putExtra("id", this.outer.currentItem.get(PromotionAR_ClusterList.idKey));    
    intent.putExtra("merchantname", this.outer.currentItem.get(PromotionAR_ClusterList.merchantNameKey));
    intent.putExtra("description", this.outer.currentItem.get(PromotionAR_ClusterList.promoDetailKey));
    intent.putExtra("distance", this.outer.currentItem.get(PromotionAR_ClusterList.distanceKey));   
    // Latitude and longitude go under "lat" and "log", the same extra names the other promotion
    // listeners use.
    intent.putExtra("lat", this.outer.currentItem.get(PromotionAR_ClusterList.latKey));
    intent.putExtra("log", this.outer.currentItem.get(PromotionAR_ClusterList.logKey));
    intent.putExtra("type", "clusterlist");
    this.outer.context.startActivity(intent);
  }

  private final int position;
  final PromotionClusterAdapter outer;
}
