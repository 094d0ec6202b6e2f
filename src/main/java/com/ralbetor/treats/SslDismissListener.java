package com.ralbetor.treats;

import android.content.DialogInterface;

/**
 * OK handler for ForgotPasswordTask's SSL alert. -1 (BUTTON_POSITIVE) only dismisses the dialog.
 */
final class SslDismissListener implements DialogInterface.OnClickListener
{
  final ForgotPasswordTask task;

  SslDismissListener(ForgotPasswordTask paramForgotPasswordTask)
  {
    this.task = paramForgotPasswordTask;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    switch (paramInt)
    {
    case -1:
      paramDialogInterface.dismiss();
      return;
    default:
    }
  }
}
