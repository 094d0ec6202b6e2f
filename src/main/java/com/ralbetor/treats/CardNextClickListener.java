/*
 * Moves the card picker on to the next slot. The current slot, held as "1" to "5" in countryView's
 * tag, takes the picker's name into its cardName field, the label and the visible slot view, and
 * the tag goes up by one. The dialog is then dismissed and showCardTypeDialog is called for the
 * next pick. Nothing is written to preferences here; CardConfirmClickListener later saves the
 * cardName fields set by this listener.
 */
package com.ralbetor.treats;

import android.view.Gravity;
import android.view.View;

final class CardNextClickListener implements View.OnClickListener {

	final CardAddClickListener addListener;

	CardNextClickListener(final CardAddClickListener addListener) {
		this.addListener = addListener;
	}

	@Override
	public final void onClick(View v) {
		// Only the first matching branch runs, so raising the tag inside a branch does not make a
		// later branch run in the same click.
		if (addListener.activity.countryView.getTag().equals("1")) {
			addListener.activity.countryView.setTag("2");
			// For example, with tag "1" and picker value 0, cardName1 gets the first name in
			// cardTypeNames and the tag becomes "2".
			addListener.activity.cardName1 = String.valueOf(addListener.activity.cardTypeNames[addListener.activity.cardTypePicker.getValue()]);
			addListener.activity.cardNameView.setText(addListener.activity.cardName1);	
			addListener.activity.cardSlot1.setVisibility(View.VISIBLE);
			addListener.activity.cardSlot1.setText(addListener.activity.cardName1);
			addListener.activity.cardSlot1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iconcardyype1, 0, 0, 0);
			addListener.activity.cardSlot1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			// Only slot one changes the start button's text.
			addListener.activity.startButton.setText("START AGAIN");
		} else if (addListener.activity.countryView.getTag().equals("2")) {
			addListener.activity.countryView.setTag("3");
			addListener.activity.cardName2 = String.valueOf(addListener.activity.cardTypeNames[addListener.activity.cardTypePicker.getValue()]);
			addListener.activity.cardNameView.setText(addListener.activity.cardName2);	
			addListener.activity.cardSlot2.setVisibility(View.VISIBLE);
			addListener.activity.cardSlot2.setText(addListener.activity.cardName2);
			addListener.activity.cardSlot2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iconcardyype2, 0, 0, 0);
			addListener.activity.cardSlot2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		} else if (addListener.activity.countryView.getTag().equals("3")) {
			addListener.activity.countryView.setTag("4");
			addListener.activity.cardName3 = String.valueOf(addListener.activity.cardTypeNames[addListener.activity.cardTypePicker.getValue()]);
			addListener.activity.cardNameView.setText(addListener.activity.cardName3);	
			addListener.activity.cardSlot3.setVisibility(View.VISIBLE);
			addListener.activity.cardSlot3.setText(addListener.activity.cardName3);
			addListener.activity.cardSlot3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iconcardyype3, 0, 0, 0);
			addListener.activity.cardSlot3.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		} else if (addListener.activity.countryView.getTag().equals("4")) {
			addListener.activity.countryView.setTag("5");
			addListener.activity.cardName4 = String.valueOf(addListener.activity.cardTypeNames[addListener.activity.cardTypePicker.getValue()]);
			addListener.activity.cardNameView.setText(addListener.activity.cardName4);	
			addListener.activity.cardSlot4.setVisibility(View.VISIBLE);
			addListener.activity.cardSlot4.setText(addListener.activity.cardName4);
			addListener.activity.cardSlot4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iconcardyype4, 0, 0, 0);
			addListener.activity.cardSlot4.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		} else if (addListener.activity.countryView.getTag().equals("5")) {
			addListener.activity.cardName5 = String.valueOf(addListener.activity.cardTypeNames[addListener.activity.cardTypePicker.getValue()]);
			addListener.activity.cardNameView.setText(addListener.activity.cardName5);	
			addListener.activity.cardSlot5.setVisibility(View.VISIBLE);				
			addListener.activity.cardSlot5.setText(addListener.activity.cardName5);
			addListener.activity.cardSlot5.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iconcardyype5, 0, 0, 0);					
			addListener.activity.cardSlot5.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		}
		// This runs for every tag, including a tag outside "1" to "5", where no slot changes.
		addListener.activity.dialog.dismiss();
		addListener.activity.showCardTypeDialog();								
	}
}
