/*
 * Result callback passed to the share helper in onActivityResult. Its completion and error
 * handlers are both empty, so the outcome of a share changes nothing in the fragment.
 */
package com.ralbetor.treats;

import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

final class FacebookDialogCallback
    implements FacebookDialog.Callback
{

    public final void onError(FacebookDialog.PendingCall pendingcall, Exception exception, Bundle bundle)
    {
    }

    public final void onComplete(FacebookDialog.PendingCall pendingcall, Bundle bundle)
    {
    }

    FacebookDialogCallback(PromotionFragment2 promotionfragment2)
    {
    	fragment = promotionfragment2;
    }

    final PromotionFragment2 fragment;
}
