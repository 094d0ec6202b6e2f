/*
 * Clears one chosen card. The selector tag set by the CardSlot listeners, "c1" to "c5", picks the
 * slot to hide and the stored name to blank in the "cardtype" preferences.
 */
package com.ralbetor.treats;

import android.content.Context;
import android.view.View;

final class CardClearClickListener implements View.OnClickListener {

	final CardTypeMain activity;

	CardClearClickListener(final CardTypeMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// A fresh editor is taken from the preferences on each click, so edits left uncommitted on
		// an earlier editor are not carried over.
		activity.cardEditor = activity.getSharedPreferences("cardtype", Context.MODE_PRIVATE).edit();
		// Other stored names are kept. A tag outside "c1" to "c5" does nothing and leaves the
		// dialog open.
		if (activity.selectorView.getTag().equals("c1")) {
			// Each branch dismisses the dialog and hides the slot with GONE, so the rows below
			// move up. It then sets is_card to true and commits an empty string for that slot's
			// key. The five tags are distinct, so at most one branch runs.
			activity.dialog.dismiss();
			activity.cardSlot1.setVisibility(View.GONE);	
			activity.cardEditor.putBoolean("is_card", true);
			activity.cardEditor.putString("cardname", "");
			activity.cardEditor.commit();
		}
		if (activity.selectorView.getTag().equals("c2")) {
			activity.dialog.dismiss();
			activity.cardSlot2.setVisibility(View.GONE);	
			activity.cardEditor.putBoolean("is_card", true);
			activity.cardEditor.putString("cardname2", "");
			activity.cardEditor.commit();
		}
		if (activity.selectorView.getTag().equals("c3")) {
			activity.dialog.dismiss();
			activity.cardSlot3.setVisibility(View.GONE);	
			activity.cardEditor.putBoolean("is_card", true);
			activity.cardEditor.putString("cardname3", "");
			activity.cardEditor.commit();
		}
		if (activity.selectorView.getTag().equals("c4")) {
			activity.dialog.dismiss();
			activity.cardSlot4.setVisibility(View.GONE);	
			activity.cardEditor.putBoolean("is_card", true);
			activity.cardEditor.putString("cardname4", "");
			activity.cardEditor.commit();
		}
		if (activity.selectorView.getTag().equals("c5")) {
			activity.dialog.dismiss();
			activity.cardSlot5.setVisibility(View.GONE);	
			activity.cardEditor.putBoolean("is_card", true);
			activity.cardEditor.putString("cardname5", "");
			activity.cardEditor.commit();
		}
	}
}
