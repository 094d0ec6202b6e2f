package com.ralbetor.treats;

import android.content.DialogInterface;

/**
 * OK handler for ForgotPasswordTask's SSL alert. It only dismisses the dialog.
 */
final class SslDismissListener implements DialogInterface.OnClickListener
{
  final ForgotPasswordTask task;

  SslDismissListener(ForgotPasswordTask forgotPasswordTask)
  {
    this.task = forgotPasswordTask;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    switch (which)
    {
    case DialogInterface.BUTTON_POSITIVE:
      dialog.dismiss();
      return;
    default:
    }
  }
}
