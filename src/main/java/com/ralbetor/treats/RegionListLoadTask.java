package com.ralbetor.treats;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

final class RegionListLoadTask
  extends AsyncTask<Void, Void, Void>
{
  final AppSettings settings;

  private RegionListLoadTask(AppSettings appSettings)
  {
    settings = appSettings;
  }

  RegionListLoadTask(AppSettings appSettings, byte ignored)
  {
    this(appSettings);
  }
  
  /**
   * Runs on the background thread. Any failure prints a trace and returns, so onPostExecute still
   * shows whatever countries were added, or asks to try again when none were.
   */
  private Void loadRegionList()
  {
    try
    {
      // The region request is sent with no parameters.
      ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
      settings.regionJson = HttpJsonClient.makeHttpRequest("https://www.rewards-app.example/android/region.php", "POST", params);
      // A response without "countrylist" throws before the loop, leaving the country list empty.
      settings.regionArray = settings.regionJson.getJSONArray("countrylist");
      for (int i = 0; i < settings.regionArray.length(); i++)
      {
        // regionJson first holds the whole response, then is overwritten with each entry.
        settings.regionJson = settings.regionArray.getJSONObject(i);
        settings.countryNames.add(settings.regionJson.getString("country"));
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

  protected final Void doInBackground(Void... params)
  {
    return loadRegionList();
  }

  /**
   * Runs on the UI thread after every load; unlike the card task, only the submit button is made
   * visible.
   */
  protected final void onPostExecute(Void result)
  {
    // Nothing came back to pick from: the request failed or the answer held no entry.
    if (settings.countryNames.isEmpty())
    {
      Toast.makeText(settings, "Please try again", Toast.LENGTH_SHORT).show();
      return;
    }
    settings.populateCountryPicker();
    settings.submitButton.setVisibility(View.VISIBLE);
  }
  
  protected final void onPreExecute()
  {
    super.onPreExecute();
  }
}
