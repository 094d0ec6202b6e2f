/*
 * Prepares and shows the remove-favourite prompt when a favourite row is long-pressed. It records
 * the selected position for PromotionFragment and reads the login flag. For a logged-in user it
 * then copies the user id, email, pressed row and its promotion id onto the adapter, where
 * DeleteFavouriteTask later reads them. The prompt is shown whether or not the user is logged in.
 */
package com.ralbetor.treats;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

final class FavouriteLongClickListener
  implements View.OnLongClickListener
{
  FavouriteLongClickListener(FavouriteAdapter favouriteAdapter, int position)
  {
	this.outer = favouriteAdapter;
    this.position = position;
  }

  public final boolean onLongClick(View view)
  {
	  this.outer.prefs = this.outer.context.getSharedPreferences("userPrefs", Context.MODE_PRIVATE);
	  this.outer.prefsEditor = this.outer.prefs.edit();
	  // one ahead of the row, as the list's header makes it for removeSelectedPromo
	  PromotionFragment.selectedPosition = this.position + 1;
	  
	  // Read on every long press, so a login made after the adapter was built is seen.
	  this.outer.loggedIn = Boolean.valueOf(this.outer.prefs.getBoolean("is_login", false));
      if(this.outer.loggedIn.booleanValue())
      {
    	  this.outer.userId = this.outer.prefs.getString("user_id", "");
    	  this.outer.email = this.outer.prefs.getString("user_email", "");
    	  this.outer.currentItem = this.outer.favouriteList.get(this.position);
    	  // When the user is not logged in, userId, email, currentItem and promoId keep their
    	  // earlier values.
    	  this.outer.promoId = this.outer.currentItem.get(PromotionFragment2.idKey);
      }
      FavouriteDeleteDialogListener dialogListener = new FavouriteDeleteDialogListener(this);
      new AlertDialog.Builder(this.outer.context).setMessage("Remove from favourite?").setPositiveButton("Yes", dialogListener).setNegativeButton("No", dialogListener).show();
      // Returning false tells the framework the long press was not consumed.
      return false;
  }

  private final int position;
  final FavouriteAdapter outer;
}
