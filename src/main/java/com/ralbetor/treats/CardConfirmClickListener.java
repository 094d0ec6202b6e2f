/*
 * Saves the card choice for the current slot when the confirm button is pressed. A blank card name
 * gets a toast. Otherwise the code wipes the "cardtype" preferences, closes the dialog, shows the
 * selector view, then uses countryView's tag, "1" to "5", to pick the slot. That slot gets the
 * picker's name and is shown. The names of slots one up to that slot are written back from the
 * activity's cardName fields, which CardNextClickListener fills as earlier slots are passed.
 */
package com.ralbetor.treats;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

final class CardConfirmClickListener implements View.OnClickListener {
	
	final CardAddClickListener addListener;

	CardConfirmClickListener(final CardAddClickListener addListener) {
		this.addListener = addListener;
	}	

	@SuppressWarnings("deprecation")
	@Override
	public final void onClick(View v) {
		// The label is trimmed, so whitespace alone counts as blank. The name saved below is read
		// from the picker again, not from this label.
		if (!addListener.activity.cardNameView.getText().toString().trim().equals("")) {
			addListener.activity.cardPrefs = addListener.activity.getSharedPreferences("cardtype", Context.MODE_PRIVATE);
			addListener.activity.cardEditor = addListener.activity.cardPrefs.edit();
			// This is committed at once, so every key, including the other slots' names and
			// is_card, is gone before a branch writes. A tag outside "1" to "5" leaves the
			// preferences empty with the dialog closed.
			addListener.activity.cardEditor.clear();
			addListener.activity.cardEditor.commit();						
			addListener.activity.dialog.dismiss();
			addListener.activity.selectorView.setVisibility(View.VISIBLE);
			// Slot one sets the start button's text and, unlike the later slots, gets no icon or
			// gravity change here.
			if (addListener.activity.countryView.getTag().equals("1")) {
				// The picker's value indexes cardTypeNames. For example, value 2 takes the third
				// name, and String.valueOf turns it into the string that is shown and stored.
				addListener.activity.cardName1 = String.valueOf(addListener.activity.cardTypeNames[addListener.activity.cardTypePicker.getValue()]);
				addListener.activity.cardNameView.setText(addListener.activity.cardName1);	
				addListener.activity.cardSlot1.setVisibility(View.VISIBLE);
				addListener.activity.cardSlot1.setText(addListener.activity.cardName1);
				addListener.activity.startButton.setText("START AGAIN");
				addListener.activity.cardEditor.putBoolean("is_card", true);
				addListener.activity.cardEditor.putString("cardname", addListener.activity.cardName1);								
				addListener.activity.cardEditor.commit();
			} else if (addListener.activity.countryView.getTag().equals("2")) {					 
				addListener.activity.cardName2 = String.valueOf(addListener.activity.cardTypeNames[addListener.activity.cardTypePicker.getValue()]);
				addListener.activity.cardNameView.setText(addListener.activity.cardName2);
				addListener.activity.cardSlot2.setVisibility(View.VISIBLE);
				addListener.activity.cardSlot2.setText(addListener.activity.cardName2);
				addListener.activity.cardSlot2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iconcardyype2, 0, 0, 0);
				addListener.activity.cardSlot2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);	
				addListener.activity.cardEditor.putBoolean("is_card", true);
				// The clear above removed slot one's name, so it is written again from cardName1
				// along with the new one.
				addListener.activity.cardEditor.putString("cardname", addListener.activity.cardName1);
				addListener.activity.cardEditor.putString("cardname2", addListener.activity.cardName2);								
				addListener.activity.cardEditor.commit();
			} else if (addListener.activity.countryView.getTag().equals("3")) {					 
				addListener.activity.cardName3 = String.valueOf(addListener.activity.cardTypeNames[addListener.activity.cardTypePicker.getValue()]);
				addListener.activity.cardNameView.setText(addListener.activity.cardName3);
				addListener.activity.cardSlot3.setVisibility(View.VISIBLE);
				addListener.activity.cardSlot3.setText(addListener.activity.cardName3);
				addListener.activity.cardSlot3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iconcardyype3, 0, 0, 0);
				addListener.activity.cardSlot3.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);	
				addListener.activity.cardEditor.putBoolean("is_card", true);
				// For slot three, the keys cardname, cardname2 and cardname3 are rewritten, so the
				// slots after it have no stored names.
				addListener.activity.cardEditor.putString("cardname", addListener.activity.cardName1);
				addListener.activity.cardEditor.putString("cardname2", addListener.activity.cardName2);
				addListener.activity.cardEditor.putString("cardname3", addListener.activity.cardName3);
				addListener.activity.cardEditor.commit();
			} else if (addListener.activity.countryView.getTag().equals("4")) {					 
				addListener.activity.cardName4 = String.valueOf(addListener.activity.cardTypeNames[addListener.activity.cardTypePicker.getValue()]);
				addListener.activity.cardNameView.setText(addListener.activity.cardName4);
				addListener.activity.cardSlot4.setVisibility(View.VISIBLE);
				addListener.activity.cardSlot4.setText(addListener.activity.cardName4);
				addListener.activity.cardSlot4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iconcardyype4, 0, 0, 0);
				addListener.activity.cardSlot4.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);	
				addListener.activity.cardEditor.putBoolean("is_card", true);
				// Slot four writes cardname to cardname4 in one commit, together with is_card.
				addListener.activity.cardEditor.putString("cardname", addListener.activity.cardName1);
				addListener.activity.cardEditor.putString("cardname2", addListener.activity.cardName2);
				addListener.activity.cardEditor.putString("cardname3", addListener.activity.cardName3);
				addListener.activity.cardEditor.putString("cardname4", addListener.activity.cardName4);
				addListener.activity.cardEditor.commit();
			} else if (addListener.activity.countryView.getTag().equals("5")) {					 
				addListener.activity.cardName5 = String.valueOf(addListener.activity.cardTypeNames[addListener.activity.cardTypePicker.getValue()]);
				addListener.activity.cardNameView.setText(addListener.activity.cardName5);
				addListener.activity.cardSlot5.setVisibility(View.VISIBLE);
				addListener.activity.cardSlot5.setText(addListener.activity.cardName5);
				addListener.activity.cardSlot5.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iconcardyype5, 0, 0, 0);
				addListener.activity.cardSlot5.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);	
				addListener.activity.cardEditor.putBoolean("is_card", true);
				// Slot five, the last, writes all five keys. CardAddClickListener hid the next
				// button for this slot, so confirm is the only way forward.
				addListener.activity.cardEditor.putString("cardname", addListener.activity.cardName1);
				addListener.activity.cardEditor.putString("cardname2", addListener.activity.cardName2);
				addListener.activity.cardEditor.putString("cardname3", addListener.activity.cardName3);
				addListener.activity.cardEditor.putString("cardname4", addListener.activity.cardName4);
				addListener.activity.cardEditor.putString("cardname5", addListener.activity.cardName5);
				addListener.activity.cardEditor.commit();
			}					
		} else {
			// Nothing is stored, and the dialog stays open.
			Toast.makeText(addListener.activity, "Please select!", Toast.LENGTH_SHORT).show();
		}
	}
}
