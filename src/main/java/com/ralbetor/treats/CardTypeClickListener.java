package com.ralbetor.treats;

import android.view.View;

/**
 * Applies the card type chosen in the picker dialog. It shows the name on the slot button whose
 * tag matches the selected view and saves it under that slot's key.
 */
final class CardTypeClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        appsettings.cardTypeDialog.dismiss();
        // The picker value indexes cardTypes directly, so the picker range must stay within the
        // array's bounds.
        String s = String.valueOf(appsettings.cardTypes[appsettings.cardTypePicker.getValue()]);
        appsettings.cardTypeText.setText(s);
        // Mode 0 is MODE_PRIVATE.
        appsettings.cardTypePrefs = appsettings.getSharedPreferences("cardtype", 0);
        appsettings.cardTypeEditor = appsettings.cardTypePrefs.edit();
        // the tag of the selected view tells which of the five card slots is edited
        if(appsettings.selectedCardView.getTag().equals("1"))
        {
            appsettings.cardTypeButton1.setText(s);
            appsettings.cardTypeButton1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iconcardyype1, 0, 0, 0);
            // 19 is Gravity.LEFT (3) | Gravity.CENTER_VERTICAL (16).
            appsettings.cardTypeButton1.setGravity(19);
            // is_card is shared by all five slots and only records that some slot was set. The
            // names use cardname for slot 1, then cardname2 to cardname5.
            appsettings.cardTypeEditor.putBoolean("is_card", true);
            appsettings.cardTypeEditor.putString("cardname", s);
            // commit() writes synchronously on the UI thread.
            appsettings.cardTypeEditor.commit();
            MainMenuActivity.trackSettingCardType1(s);
        }
        // Tags are tested one by one, not with else. A tag outside "1" to "5" only updates
        // cardTypeText and saves nothing.
        if(appsettings.selectedCardView.getTag().equals("2"))
        {
            appsettings.cardTypeButton2.setText(s);
            appsettings.cardTypeButton2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iconcardyype2, 0, 0, 0);
            appsettings.cardTypeButton2.setGravity(19);
            appsettings.cardTypeEditor.putBoolean("is_card", true);
            appsettings.cardTypeEditor.putString("cardname2", s);
            appsettings.cardTypeEditor.commit();
            MainMenuActivity.trackSettingCardType2(s);
        }
        if(appsettings.selectedCardView.getTag().equals("3"))
        {
            appsettings.cardTypeButton3.setText(s);
            appsettings.cardTypeButton3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iconcardyype3, 0, 0, 0);
            appsettings.cardTypeButton3.setGravity(19);
            appsettings.cardTypeEditor.putBoolean("is_card", true);
            appsettings.cardTypeEditor.putString("cardname3", s);
            appsettings.cardTypeEditor.commit();
            MainMenuActivity.trackSettingCardType3(s);
        }
        if(appsettings.selectedCardView.getTag().equals("4"))
        {
            appsettings.cardTypeButton4.setText(s);
            appsettings.cardTypeButton4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iconcardyype4, 0, 0, 0);
            appsettings.cardTypeButton4.setGravity(19);
            appsettings.cardTypeEditor.putBoolean("is_card", true);
            appsettings.cardTypeEditor.putString("cardname4", s);
            appsettings.cardTypeEditor.commit();
            MainMenuActivity.trackSettingCardType4(s);
        }
        if(appsettings.selectedCardView.getTag().equals("5"))
        {
            appsettings.cardTypeButton5.setText(s);
            appsettings.cardTypeButton5.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iconcardyype5, 0, 0, 0);
            appsettings.cardTypeButton5.setGravity(19);
            appsettings.cardTypeEditor.putBoolean("is_card", true);
            appsettings.cardTypeEditor.putString("cardname5", s);
            appsettings.cardTypeEditor.commit();
            MainMenuActivity.trackSettingCardType5(s);
        }
    }

    CardTypeClickListener(AppSettings settings)
    {
        appsettings = settings;
    }

    final AppSettings appsettings;
}
