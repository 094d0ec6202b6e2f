/*
 * Handles the "Remove from favourite?" dialog shown on a long press; outer.outer is the
 * FavouriteAdapter whose fields the long press filled.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;
import android.widget.Toast;

final class FavouriteDeleteDialogListener
  implements android.content.DialogInterface.OnClickListener
{
  FavouriteDeleteDialogListener(FavouriteLongClickListener longClickListener)
  {
	this.outer = longClickListener;
  }

  public final void onClick(DialogInterface dialog, int whichButton)
  {
    switch(whichButton)
    {
    // "Yes" removes the favourite only when a network is available, and otherwise shows a toast.
    case DialogInterface.BUTTON_POSITIVE:
    	// The task reads userId, email, promoId and deviceId from the adapter, so those must be
    	// set before Yes is pressed; the long press sets them for logged-in users.
    	if(this.outer.outer.isNetworkAvailable())
            (new DeleteFavouriteTask(this.outer.outer)).execute(new Void[0]);            
          else
        	  Toast.makeText(this.outer.outer.context, "Internet connection is required!", Toast.LENGTH_SHORT).show();
    	break;
    // "No"
    case DialogInterface.BUTTON_NEGATIVE:
    	dialog.dismiss();
    	break;
    // Any other button code does nothing.
    default:
    	break;
    }
  }
  final FavouriteLongClickListener outer;
}
