package com.ralbetor.treats;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Handles the login prompt. "YES" opens SignInAll with the action bar on. "NO" only closes the
 * dialog.
 */
final class LoginPromptDialogListener
  implements android.content.DialogInterface.OnClickListener
{
  LoginPromptDialogListener(PromotionSaveClickListener saveListener)
  {
    this.outer = saveListener;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
	switch (which) {
	  case DialogInterface.BUTTON_POSITIVE:
		  Intent intent = new Intent(this.outer.outer.context, SignInAll.class);
	      intent.putExtra("actionbar", "on");
	      this.outer.outer.context.startActivity(intent);
		  break;
	  case DialogInterface.BUTTON_NEGATIVE:
		  dialog.dismiss();
		  break;
	}
  }

  final PromotionSaveClickListener outer;
}
