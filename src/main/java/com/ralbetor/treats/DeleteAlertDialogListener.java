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
    // -1 (OK) logs the user out if the session was cleared, then falls through to the break under
    // -2.
    case -1:
    	dialog.dismiss();
		task.outer.logoutIfSessionExpired();			
    case -2:
    	break;
    }
  }
  final DeleteFavouriteTask task;
}
