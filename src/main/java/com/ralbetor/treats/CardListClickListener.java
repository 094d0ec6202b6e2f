/*
 * Opens the card detail screen when a card row is tapped. It keeps the adapter and the row
 * position captured when getView bound the row. At click time it re-reads that row from the
 * adapter's static list, copies eight of its values into intent extras and starts CardListDetail
 * from the adapter's context.
 */
package com.ralbetor.treats;

import android.content.Intent;
import android.view.View;

final class CardListClickListener
  implements View.OnClickListener
{
  CardListClickListener(CardListAdapter adapter, int position)
  {
	this.outer = adapter;
    this.position = position;
  }

  public final void onClick(View view)
  {
    // The row is looked up at click time, so it comes from whatever list the static field holds
    // then; this also overwrites the adapter's currentItem.
    this.outer.currentItem = CardListAdapter.cardList.get(this.position);
    
    Intent intent = new Intent(this.outer.context, CardListDetail.class);
    
    intent.putExtra("id", this.outer.currentItem.get(CardListFragment.idKey));
    intent.putExtra("regionid", this.outer.currentItem.get(CardListFragment.regionIdKey));
    intent.putExtra("cardname", this.outer.currentItem.get(CardListFragment.cardNameKey));
    intent.putExtra("carddesc", this.outer.currentItem.get(CardListFragment.cardDescKey));
    intent.putExtra("cardfeat", this.outer.currentItem.get(CardListFragment.cardFeatKey));
    intent.putExtra("cardben", this.outer.currentItem.get(CardListFragment.cardBenefitKey));
    intent.putExtra("cardpriv", this.outer.currentItem.get(CardListFragment.cardPrivacyKey));    
    intent.putExtra("image", this.outer.currentItem.get(CardListFragment.imageKey));    
    this.outer.context.startActivity(intent);
  }

  /**
   * Fixed when getView bound the row, so a recycled row gets a new listener with its new position.
   */
  private final int position;
  final CardListAdapter outer;
}
