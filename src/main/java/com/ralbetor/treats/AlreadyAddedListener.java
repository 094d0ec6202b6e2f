/*
 * Handles the OK button on the already-added dialog by only closing it. The task reference it
 * keeps is never read, and other buttons do nothing.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;

final class AlreadyAddedListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialoginterface, int which)
    {
        switch(which)
        {
        case DialogInterface.BUTTON_POSITIVE:
            dialoginterface.dismiss();
            break;
        default:
            break;
        }
    }

    AlreadyAddedListener(AddFavouriteTask2 addfavouritetask2)
    {
        addfavtask = addfavouritetask2;
    }

    final AddFavouriteTask2 addfavtask;
}
