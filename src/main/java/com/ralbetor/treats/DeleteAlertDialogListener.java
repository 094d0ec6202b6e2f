package com.ralbetor.treats;

import android.content.DialogInterface;

final class DeleteAlertDialogListener
  implements android.content.DialogInterface.OnClickListener
{
  DeleteAlertDialogListener(DeleteFavouriteTask deletefavouriteTask)
  {
	this.task = deletefavouriteTask;
  }

  public final void onClick(DialogInterface dialog, int whichButton)
  {
    switch (whichButton)
    {
    // OK logs the user out if the session was cleared, then falls through to the break under
    // BUTTON_NEGATIVE.
    case DialogInterface.BUTTON_POSITIVE:
    	dialog.dismiss();
		task.outer.logoutIfSessionExpired();			
    case DialogInterface.BUTTON_NEGATIVE:
    	break;
    }
  }
  final DeleteFavouriteTask task;
}
