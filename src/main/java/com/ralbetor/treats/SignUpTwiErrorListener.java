/*
 * Handles the OK button of the Twitter sign-up error dialog shown by SignUpTwiTask: a positive
 * click dismisses the dialog, and any other button value leaves it as it is.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;

final class SignUpTwiErrorListener implements DialogInterface.OnClickListener {

	final SignUpTwiTask task; 
	
	SignUpTwiErrorListener(final SignUpTwiTask task) {
		this.task = task;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int switchFlag) {
        switch (switchFlag) {
        	
        	case DialogInterface.BUTTON_POSITIVE:
            	dialog.dismiss();
            	break;
            	
        	default:
            	break;
        }
        
    	return;
    }
}
