package com.ralbetor.treats;

import android.view.Gravity;
import android.view.View;

/**
 * Clears the saved card slot that matches cardSlot's tag, both on screen and in the "cardtype"
 * preferences.
 */
final class CardResetClickListener implements View.OnClickListener {
	final AppSettings settings;

	CardResetClickListener(AppSettings appSettings) {
		this.settings = appSettings;
	}

	@Override
	public final void onClick(View view) {
		// The dialog is dismissed first, so it closes even if a later step throws.
		settings.dialog.dismiss();
        
        // Mode 0 is MODE_PRIVATE.
        settings.prefs = settings.getSharedPreferences("cardtype", 0);
        settings.prefsEditor = settings.prefs.edit();  
        
        // Tags "1" to "5" select slots 1 to 5. Any other tag changes nothing beyond the dismissal,
        // and a null tag throws here.
        if (settings.cardSlot.getTag().equals("1")) {

            settings.cardText1.setText("Add a card");
            settings.cardText1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0); //clear the compound drawables
        	settings.cardText1.setGravity(Gravity.CENTER); //set gravity to center in the middle
            
            // is_card is set to true on every reset, whichever slot is cleared.
            settings.prefsEditor.putBoolean("is_card", true);
            // Slot 1 uses the key "cardname" without a number. Slots 2 to 5 use "cardname2" to
            // "cardname5".
            settings.prefsEditor.putString("cardname", ""); //put the string value
            // commit writes synchronously on the UI thread.
            settings.prefsEditor.commit();
            
            
        }
        
        if (settings.cardSlot.getTag().equals("2")) {
            settings.cardText2.setText("Add a card");
            settings.cardText2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0); //clear the compound drawables
        	settings.cardText2.setGravity(Gravity.CENTER); //set gravity to center in the middle
            
            settings.prefsEditor.putBoolean("is_card", true);
            settings.prefsEditor.putString("cardname2", "");
            settings.prefsEditor.commit();
            
        }
        
        if (settings.cardSlot.getTag().equals("3")) {
            settings.cardText3.setText("Add a card");
            settings.cardText3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0); //clear the compound drawables
        	settings.cardText3.setGravity(Gravity.CENTER); //set gravity to center in the middle
            
            settings.prefsEditor.putBoolean("is_card", true);
            settings.prefsEditor.putString("cardname3", "");
            settings.prefsEditor.commit();
            
        }
        
        if (settings.cardSlot.getTag().equals("4")) {
        	
            settings.cardText4.setText("Add a card");
            settings.cardText4.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0); //clear the compound drawables
        	settings.cardText4.setGravity(Gravity.CENTER); //set gravity to center in the middle
            
            settings.prefsEditor.putBoolean("is_card", true); 
            settings.prefsEditor.putString("cardname4", "");
            settings.prefsEditor.commit();
            
        }
        
        if (settings.cardSlot.getTag().equals("5")) {
            settings.cardText5.setText("Add a card");
            settings.cardText5.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0); //clear the compound drawables
        	settings.cardText5.setGravity(Gravity.CENTER); //set gravity to center in the middle
            
            settings.prefsEditor.putBoolean("is_card", true);
            settings.prefsEditor.putString("cardname5", "");
            settings.prefsEditor.commit();
        }
	}
}
