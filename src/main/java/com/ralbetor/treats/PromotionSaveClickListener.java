/*
 * Handles the save button of a promotion row. A user who was logged in when the adapter was built
 * gets the user id and email copied from preferences onto the adapter, and an AddFavouriteTask is
 * started with it. Anyone else gets a YES/NO prompt that LoginPromptDialogListener handles.
 */
package com.ralbetor.treats;

import android.app.AlertDialog;
import android.view.View;

final class PromotionSaveClickListener
  implements View.OnClickListener
{
  PromotionSaveClickListener(PromotionListAdapter adapter, int position)
  {
	this.outer = adapter;
    this.position = position;
  }

  public final void onClick(View view)
  {
    // Setting currentItem first makes the adapter's getPromoId and getMerchantName refer to this
    // row.
    this.outer.currentItem = this.outer.promotionList.get(this.position);
    if(this.outer.loggedIn.booleanValue())
    {
      this.outer.userId = this.outer.prefs.getString("user_id", "");
      this.outer.email = this.outer.prefs.getString("user_email", "");
      (new AddFavouriteTask(this.outer, (byte) 0)).execute(new Void[0]);
    } else
    {
      // One listener serves both buttons and tells them apart by the button code.
      LoginPromptDialogListener dialogListener = new LoginPromptDialogListener(this);
      (new AlertDialog.Builder(this.outer.context)).setTitle("Login Required!").setMessage("You need to Login before you can save a favourite. Would you like to Login now?").setPositiveButton("YES", dialogListener).setNegativeButton("NO", dialogListener).show();
    }
  }

  private final int position;
  final PromotionListAdapter outer;
}
