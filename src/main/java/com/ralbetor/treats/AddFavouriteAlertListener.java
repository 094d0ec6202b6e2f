/*
 * Handles the OK button on the alert that appears when adding a favourite returns status 2. It
 * closes the dialog and sends the task's detail screen to sign-in. Any other button does nothing.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;

final class AddFavouriteAlertListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialoginterface, int which)
    {
        switch(which)
        {
        case DialogInterface.BUTTON_POSITIVE:
            dialoginterface.dismiss();
            addfavtask.detail.redirectToSignIn();
            break;
        default:
            break;
        }
    }

    AddFavouriteAlertListener(AddFavouriteTask2 addfavouritetask2)
    {
        addfavtask = addfavouritetask2;
    }

    final AddFavouriteTask2 addfavtask;
}
