package com.ralbetor.treats;

import android.content.DialogInterface;

final class SslAlertListener3
implements DialogInterface.OnClickListener {
    final CategoryLoadTask task;

    SslAlertListener3(CategoryLoadTask categoryLoadTask) {
        this.task = categoryLoadTask;
    }

    /**
     * -1 is DialogInterface.BUTTON_POSITIVE. "OK" only dismisses; nothing is retried.
     */
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case -1:
                dialogInterface.dismiss();
                break;
            default:
                break;
        }
    }
}
