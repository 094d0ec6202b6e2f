// Stand-in for the Facebook SDK 3 ProfilePictureView (com.facebook.widget): the profile picture, of which
// nothing is fetched or drawn.
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ProfilePictureView extends View {

    public ProfilePictureView(Context context) {
        super(context);
    }

    public ProfilePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the id, whereas the SDK's view fetches and shows that profile's picture.
     */
    public void setProfileId(String profileId) {
    }
}
