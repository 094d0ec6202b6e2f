/*
 * Shows the sign-up choices as a title-less dialog. onCreateView inflates the frag_signup layout,
 * keeps each of its four buttons in a field and gives each button a listener that holds this
 * fragment. The Facebook, Twitter and email listeners open their login screens from the fragment,
 * and the skip listener dismisses the dialog.
 */
package com.ralbetor.treats;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

public final class MainDialogFragment extends DialogFragment {

	Button facebookButton;
	Button twitterButton;
	Button emailButton;
	Button skipButton;

	@Override
	public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {

        // The title feature has to be requested before the dialog's window gets its content, which
        // is why this runs first in onCreateView.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        
        // Inflate the sign-up layout and wire up its buttons
        final View customView = layoutInflater.inflate(R.layout.frag_signup, viewGroup);
        
        this.facebookButton = (Button) customView.findViewById(R.id.button_signupfb);
        this.facebookButton.setOnClickListener(new SignUpFbClickListener(this));
        
        this.twitterButton = (Button) customView.findViewById(R.id.button_signuptwi);
        this.twitterButton.setOnClickListener(new SignUpTwiClickListener(this));
        
        this.emailButton = (Button) customView.findViewById(R.id.button_signinemail);
        this.emailButton.setOnClickListener(new SignUpEmailClickListener(this));
        
        this.skipButton = (Button) customView.findViewById(R.id.button_skip);
        this.skipButton.setOnClickListener(new SignUpDismissClickListener(this));
        
        return customView;
    }
}
