/*
 * Handles the sign-in prompt: the positive button opens SignInAll with the "actionbar" extra set
 * to "on", and the negative button dismisses the prompt.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog confirmation listener for signing in
 */
final class SignInPromptListener implements DialogInterface.OnClickListener
{
	final PromotionDetail detail;

    SignInPromptListener(final PromotionDetail activity)
    {
        this.detail = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (which)
        {
            case DialogInterface.BUTTON_POSITIVE:
                // The PromotionDetail serves as the launching context, so the sign-in screen opens
                // on top of it in the same task.
                Intent loginScreen = new Intent(detail, SignInAll.class);
                loginScreen.putExtra("actionbar", "on");

                detail.startActivity(loginScreen);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
        }
    }
}
