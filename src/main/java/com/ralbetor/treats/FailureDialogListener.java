/*
 * Handles the button of the update-failed alert shown by UpdateProfileTask: the positive button
 * dismisses the alert, and the negative case does nothing.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;

final class FailureDialogListener implements DialogInterface.OnClickListener{
	final UpdateProfileTask task;

	FailureDialogListener(UpdateProfileTask task)
	{
		this.task = task;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
    	
    	switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            // Okay clicked
        	dialog.dismiss();
            break;
        case DialogInterface.BUTTON_NEGATIVE:
            // No clicked 
        	break;
        }	
		
	}

}
