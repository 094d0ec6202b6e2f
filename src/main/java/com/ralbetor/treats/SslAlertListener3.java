/*
 * Click handler for the alert that CategoryLoadTask shows when loadState is still 0 after a load.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;

final class SslAlertListener3
implements DialogInterface.OnClickListener {
    final CategoryLoadTask task;

    SslAlertListener3(CategoryLoadTask categoryLoadTask) {
        this.task = categoryLoadTask;
    }

    /**
     * "OK" only dismisses; nothing is retried.
     */
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Any other button value does nothing; the alert that uses this listener has only a
        // positive button.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dialogInterface.dismiss();
                break;
            default:
                break;
        }
    }
}
