package com.ralbetor.treats;

import android.content.DialogInterface;

/**
 * OK handler for ForgotPasswordTask's SSL alert. It only dismisses the dialog.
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
    case DialogInterface.BUTTON_POSITIVE:
      paramDialogInterface.dismiss();
      return;
    default:
    }
  }
}
