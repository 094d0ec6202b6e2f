// Stand-in for the Facebook SDK 3 FacebookDialog.ShareDialogBuilder (com.facebook.widget, named i by the
// callers): a(name), b(picture), c(description), d(link), f() builds the dialog.
package com.facebook.widget;

import android.app.Activity;
import android.os.Bundle;

public class i {

    private final Bundle content = new Bundle();

    public i(Activity activity) {
    }

    public i a(String name) {
        content.putString("name", name);
        return this;
    }

    public i b(String picture) {
        content.putString("picture", picture);
        return this;
    }

    public i c(String description) {
        content.putString("description", description);
        return this;
    }

    public i d(String link) {
        content.putString("link", link);
        return this;
    }

    public FacebookDialog f() {
        return new FacebookDialog(content);
    }
}
