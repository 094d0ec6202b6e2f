/*
 * Posts the saved country code to a card list service in the background and appends each entry's
 * cardname to AppSettings' cardTypeNames. Back on the UI thread it fills the card type picker and
 * shows the submit and remove buttons. Parsed JSON is written into AppSettings fields while the
 * task runs. Names are appended, so callers clear cardTypeNames before starting a load, as the tab
 * listeners do.
 */
package com.ralbetor.treats;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

final class CardListLoadTask
  extends AsyncTask<Void, Void, Void>
{
  final AppSettings settings;

  private CardListLoadTask(AppSettings appSettings)
  {
    settings = appSettings;
  }

  /**
   * The byte argument is ignored; it only selects this constructor, which forwards to the private
   * one.
   */
  CardListLoadTask(AppSettings appSettings, byte ignored)
  {
    this(appSettings);
  }
  
  /**
   * Runs on the background thread. Any failure prints a trace and returns, so onPostExecute still
   * shows whatever names were added before it, or asks to try again when none were.
   */
  private Void loadCardList()
  {
    try
    {
      List params = new ArrayList();
      params.add(new BasicNameValuePair("region_id", settings.countryCode));
      // Blocking POST whose parsed JSON reply replaces cardJson.
      settings.cardJson = HttpJsonClient.makeHttpRequest("https://www.rewards-app.example/android/card_list.php", "POST", params);
      settings.cardArray = settings.cardJson.getJSONArray("cardlist");
      // cardJson is reused per entry, so afterwards it holds the last card's object, or the whole
      // reply when the array is empty.
      for (int i = 0; i < settings.cardArray.length(); i++)
      {
        settings.cardJson = settings.cardArray.getJSONObject(i);
        settings.cardTypeNames.add(settings.cardJson.getString("cardname"));
      }
      return null;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      return null;
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
      return null;
    }
    catch (ClientProtocolException e)
    {
      e.printStackTrace();
      return null;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return null;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Runs off the UI thread, and its Void result carries nothing, so onPostExecute judges the
   * outcome from cardTypeNames alone.
   */
  protected final Void doInBackground(Void... params)
  {
    return loadCardList();
  }

  protected final void onPostExecute(Void result)
  {
    // Nothing came back to pick from: the request failed or the answer held no entry.
    if (settings.cardTypeNames.isEmpty())
    {
      Toast.makeText(settings, "Please try again", Toast.LENGTH_SHORT).show();
      return;
    }
    // Reached only when at least one name arrived.
    settings.populateCardTypePicker();
    settings.submitButton.setVisibility(View.VISIBLE);
    settings.removeButton.setVisibility(View.VISIBLE);
  }
  
  protected final void onPreExecute()
  {
    super.onPreExecute();
  }
}
