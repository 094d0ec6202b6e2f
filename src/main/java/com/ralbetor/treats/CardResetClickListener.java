package com.ralbetor.treats;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * Clears the saved card slot that matches countryButton's tag, both on screen and in the "cardtype"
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
        
        settings.cardTypePrefs = settings.getSharedPreferences("cardtype", Context.MODE_PRIVATE);
        settings.cardTypeEditor = settings.cardTypePrefs.edit();  
        
        // Tags "1" to "5" select slots 1 to 5. Any other tag changes nothing beyond the dismissal,
        // and a null tag throws here.
        if (settings.countryButton.getTag().equals("1")) {

            settings.cardButton1.setText("Add a card");
            settings.cardButton1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0); //clear the compound drawables
        	settings.cardButton1.setGravity(Gravity.CENTER); //set gravity to center in the middle
            
            // is_card is set to true on every reset, whichever slot is cleared.
            settings.cardTypeEditor.putBoolean("is_card", true);
            // Slot 1 uses the key "cardname" without a number. Slots 2 to 5 use "cardname2" to
            // "cardname5".
            settings.cardTypeEditor.putString("cardname", ""); //put the string value
            // commit writes synchronously on the UI thread.
            settings.cardTypeEditor.commit();
            
            
        }
        
        if (settings.countryButton.getTag().equals("2")) {
            settings.cardButton2.setText("Add a card");
            settings.cardButton2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0); //clear the compound drawables
        	settings.cardButton2.setGravity(Gravity.CENTER); //set gravity to center in the middle
            
            settings.cardTypeEditor.putBoolean("is_card", true);
            settings.cardTypeEditor.putString("cardname2", "");
            settings.cardTypeEditor.commit();
            
        }
        
        if (settings.countryButton.getTag().equals("3")) {
            settings.cardButton3.setText("Add a card");
            settings.cardButton3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0); //clear the compound drawables
        	settings.cardButton3.setGravity(Gravity.CENTER); //set gravity to center in the middle
            
            settings.cardTypeEditor.putBoolean("is_card", true);
            settings.cardTypeEditor.putString("cardname3", "");
            settings.cardTypeEditor.commit();
            
        }
        
        if (settings.countryButton.getTag().equals("4")) {
        	
            settings.cardButton4.setText("Add a card");
            settings.cardButton4.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0); //clear the compound drawables
        	settings.cardButton4.setGravity(Gravity.CENTER); //set gravity to center in the middle
            
            settings.cardTypeEditor.putBoolean("is_card", true); 
            settings.cardTypeEditor.putString("cardname4", "");
            settings.cardTypeEditor.commit();
            
        }
        
        if (settings.countryButton.getTag().equals("5")) {
            settings.cardButton5.setText("Add a card");
            settings.cardButton5.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0); //clear the compound drawables
        	settings.cardButton5.setGravity(Gravity.CENTER); //set gravity to center in the middle
            
            settings.cardTypeEditor.putBoolean("is_card", true);
            settings.cardTypeEditor.putString("cardname5", "");
            settings.cardTypeEditor.commit();
        }
	}
}
