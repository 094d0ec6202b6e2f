/*
 * Handles the OK button on the alert that appears when a removal request returns status 2. It
 * closes the dialog and sends the task's detail screen to sign-in. Other buttons do nothing.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;

final class RemoveFavouriteAlertListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialoginterface, int which)
    {
        switch(which)
        {
        case DialogInterface.BUTTON_POSITIVE:
            dialoginterface.dismiss();
            removefavtask.detail.redirectToSignIn();
            break;
        default:
            break;
        }
    }

    RemoveFavouriteAlertListener(RemoveFavouriteTask removefavouritetask)
    {
        removefavtask = removefavouritetask;
    }

    final RemoveFavouriteTask removefavtask;
}
