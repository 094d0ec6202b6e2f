/*
 * Applies the card type chosen in the settings picker dialog. It closes the dialog, reads the
 * chosen name from the picker and shows it in detectedCardTypeText. It then stores the name in the
 * "cardtype" preferences under a key picked by the tag of countryButton, and also updates that
 * slot's button and tracks the choice. Slot 1 uses key "cardname" and slots 2 to 5 use "cardname2"
 * to "cardname5"; every slot also sets the shared "is_card" flag. Each branch commits its changes
 * before its tracking call.
 */
package com.ralbetor.treats;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

final class CardTypeClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        appsettings.dialog.dismiss();
        // The picker value indexes cardTypeItems directly, so the picker range must stay within the
        // array's bounds.
        String cardName = String.valueOf(appsettings.cardTypeItems[appsettings.cardTypePicker.getValue()]);
        appsettings.detectedCardTypeText.setText(cardName);
        // The preferences and editor live on the settings object and are fetched again on each
        // click. The editor is created even when no tag matches, in which case nothing is
        // committed.
        appsettings.cardTypePrefs = appsettings.getSharedPreferences("cardtype", Context.MODE_PRIVATE);
        appsettings.cardTypeEditor = appsettings.cardTypePrefs.edit();
        // the tag of the selected view tells which of the five card slots is edited
        if(appsettings.countryButton.getTag().equals("1"))
        {
            appsettings.cardButton1.setText(cardName);
            // The icon is placed on the left only, sized by its intrinsic bounds, and the gravity
            // keeps the text beside it, vertically centred.
            appsettings.cardButton1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iconcardyype1, 0, 0, 0);
            appsettings.cardButton1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // "is_card" is shared by all five slots, so it records only that at least one slot has
            // been set, not which one.
            appsettings.cardTypeEditor.putBoolean("is_card", true);
            appsettings.cardTypeEditor.putString("cardname", cardName);
            // commit writes synchronously and returns whether it succeeded; that result is ignored
            // here.
            appsettings.cardTypeEditor.commit();
            MainMenuActivity.trackSettingCardType1(cardName);
        }
        // Tags are tested one by one, not with else. A tag outside "1" to "5" only updates
        // detectedCardTypeText and saves nothing.
        if(appsettings.countryButton.getTag().equals("2"))
        {
            appsettings.cardButton2.setText(cardName);
            appsettings.cardButton2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iconcardyype2, 0, 0, 0);
            appsettings.cardButton2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            appsettings.cardTypeEditor.putBoolean("is_card", true);
            appsettings.cardTypeEditor.putString("cardname2", cardName);
            appsettings.cardTypeEditor.commit();
            MainMenuActivity.trackSettingCardType2(cardName);
        }
        if(appsettings.countryButton.getTag().equals("3"))
        {
            appsettings.cardButton3.setText(cardName);
            appsettings.cardButton3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iconcardyype3, 0, 0, 0);
            appsettings.cardButton3.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            appsettings.cardTypeEditor.putBoolean("is_card", true);
            appsettings.cardTypeEditor.putString("cardname3", cardName);
            appsettings.cardTypeEditor.commit();
            MainMenuActivity.trackSettingCardType3(cardName);
        }
        if(appsettings.countryButton.getTag().equals("4"))
        {
            appsettings.cardButton4.setText(cardName);
            appsettings.cardButton4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iconcardyype4, 0, 0, 0);
            appsettings.cardButton4.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            appsettings.cardTypeEditor.putBoolean("is_card", true);
            appsettings.cardTypeEditor.putString("cardname4", cardName);
            appsettings.cardTypeEditor.commit();
            MainMenuActivity.trackSettingCardType4(cardName);
        }
        if(appsettings.countryButton.getTag().equals("5"))
        {
            appsettings.cardButton5.setText(cardName);
            appsettings.cardButton5.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iconcardyype5, 0, 0, 0);
            appsettings.cardButton5.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            appsettings.cardTypeEditor.putBoolean("is_card", true);
            appsettings.cardTypeEditor.putString("cardname5", cardName);
            appsettings.cardTypeEditor.commit();
            MainMenuActivity.trackSettingCardType5(cardName);
        }
    }

    CardTypeClickListener(AppSettings settings)
    {
        appsettings = settings;
    }

    final AppSettings appsettings;
}
