/*
 * Fetches the promotion for the beacon stored on a BeaconOffer activity and shows it there, using
 * that activity's fields as the only channel between the two AsyncTask phases. fetchOffer runs in
 * doInBackground, posts the beacon id, merchant id and user token, and leaves statusCode and the
 * offer fields on the activity. It always returns null, so onPostExecute ignores its argument.
 * onPostExecute then reads statusCode on the UI thread: 1 fills the title, message and image, 2
 * opens an alert handled by SslDialogClickListener, and any other value asks the user to try
 * again.
 */
package com.ralbetor.treats;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

final class BeaconOfferTask extends AsyncTask
{
  BeaconOfferTask(final BeaconOffer offerActivity, final byte b) {
    this(offerActivity);
  }
  
  private BeaconOfferTask(final BeaconOffer offerActivity) {
    this.offerActivity = offerActivity;
  }
  
  /**
   * Any exception that is not one of the four listed types sets statusCode to 2, which
   * onPostExecute turns into the alert dialog. The listed types only print a trace and keep
   * whatever statusCode was last assigned.
   */
  private String fetchOffer() {
      try {
        final List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("beacon_id", this.offerActivity.beaconId));
        list.add(new BasicNameValuePair("merchant_id", this.offerActivity.beaconMid));
        list.add(new BasicNameValuePair("token", this.offerActivity.userId));
        this.offerActivity.offerJson = this.offerActivity.jsonParser.makeHttpRequest("https://www.rewards.example/android/ibeacon_promo_1.php", "POST", (List)list);
        this.offerActivity.statusCode = this.offerActivity.offerJson.getInt("success");
        // Offer fields are copied only when success is 1; otherwise the values already on the
        // activity stay.
        if (this.offerActivity.statusCode == 1) {
          this.offerActivity.offerBeaconId = this.offerActivity.offerJson.getString("beacon_id");
          this.offerActivity.startDateTime = this.offerActivity.offerJson.getString("start_datetime");
          this.offerActivity.endDateTime = this.offerActivity.offerJson.getString("end_datetime");
          this.offerActivity.merchantName = this.offerActivity.offerJson.getString("merchant");
          this.offerActivity.imageBase64 = this.offerActivity.offerJson.getString("img_binary");
        }
      }
      catch (JSONException jsonException) {
        jsonException.printStackTrace();
      }
      catch (UnsupportedEncodingException encodingException) {
        encodingException.printStackTrace();
      }
      catch (ClientProtocolException protocolException) {
        protocolException.printStackTrace();
      }
      catch (IOException ioException) {
        ioException.printStackTrace();
      }
      catch (Exception exception) {
        this.offerActivity.statusCode = 2;
      }
      return null;
  }
  
  @Override
  protected final Object doInBackground(final Object... params) {
    return this.fetchOffer();
  }
  
  @Override
  protected final void onPostExecute(final Object result) {
    try {
      if (this.offerActivity.statusCode == 1) {
        if (this.offerActivity.merchantName != null) {
          this.offerActivity.titleView.setText(this.offerActivity.merchantName);
          this.offerActivity.messageView.setText(this.offerActivity.beaconMessage);
        }
        // Example: an img_binary of only spaces trims to empty and shows "Not Available!", while a
        // string Base64.decode rejects throws into the inner catch and shows "Error!".
        if (!this.offerActivity.imageBase64.trim().isEmpty()) {
          try {
            final byte[] imageBytes = Base64.decode(this.offerActivity.imageBase64, Base64.DEFAULT);
            final Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            this.offerActivity.beaconImage.setImageBitmap(bitmap);
            return;
          }
          catch (Exception decodeException) {
            Toast.makeText(this.offerActivity, "Error!", Toast.LENGTH_SHORT).show();
            return;
          }
        }
        Toast.makeText(this.offerActivity, "Not Available!", Toast.LENGTH_SHORT).show();
        return;
      }
      // Reached for any code other than 1 and 2; code 2 skips this and leaves the try for the
      // dialog below.
      if (this.offerActivity.statusCode != 2) {
        Toast.makeText(this.offerActivity, "Please try again", Toast.LENGTH_SHORT).show();
        return;
      }
    }
    catch (Exception exception)
    {
      // Any exception from the block above that the inner image catch does not take ends here
      // instead of in a toast.
      this.offerActivity.messageView.setText("Please try again later");
      return;
    }
    try {
      final SslDialogClickListener sslDialogClickListener = new SslDialogClickListener(this);
      new AlertDialog.Builder(this.offerActivity).setTitle("Alert").setMessage("Invalid SSL Certificate connection detected. This connection will not continue").setPositiveButton("OK", sslDialogClickListener).show();
    }
    catch (Exception exception) {}
  }
  
  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
  }
  
  final BeaconOffer offerActivity;
}
