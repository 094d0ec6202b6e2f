// Stand-in for the Facebook SDK 3 FacebookDialog.ShareDialogBuilder (com.facebook.widget, named i by the
// callers): a(name), b(picture), c(description), d(link), f() builds the dialog.
package com.facebook.widget;

import android.app.Activity;

public class i {

    public i(Activity activity) {
    }

    public i a(String name) {
        return this;
    }

    public i b(String picture) {
        return this;
    }

    public i c(String description) {
        return this;
    }

    public i d(String link) {
        return this;
    }

    public FacebookDialog f() {
        return new FacebookDialog();
    }
}
