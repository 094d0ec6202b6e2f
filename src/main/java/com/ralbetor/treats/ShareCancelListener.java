/*
 * Cancel button handler for the share chooser; it cancels the dialog, so any cancel listener set
 * on that dialog fires too.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;

final class ShareCancelListener implements
	DialogInterface.OnClickListener {
	final ShareClickListener parent;
	
	ShareCancelListener(ShareClickListener parent) {
	 this.parent = parent;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	 dialog.cancel();       
	 
	}
}
