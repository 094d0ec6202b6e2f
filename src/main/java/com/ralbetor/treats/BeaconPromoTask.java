/*
 * Fetches a beacon promotion off the UI thread and shows it in the fragment. onPreExecute builds a
 * progress dialog on the fragment. doInBackground posts the app-wide beacon and merchant ids and
 * copies the reply's fields into fragment fields. onPostExecute reads those fields back to fill
 * the beacon title, message and image. The fragment fields are the only link between the
 * background and UI steps, so a failed request leaves the values from any earlier run in place.
 */
package com.ralbetor.treats;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class BeaconPromoTask extends AsyncTask<Object, Object, Object> {
	final PromotionFragment2 fragment;

	private BeaconPromoTask(PromotionFragment2 promotionFragment) {
		this.fragment = promotionFragment;
	}

	/**
	 * The byte argument is ignored; this constructor just delegates to the private one.
	 */
	BeaconPromoTask(PromotionFragment2 promotionFragment, byte ignored) {
		this(promotionFragment);
	}

	private Void requestBeaconPromo() {
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("beacon_id", TreatsApp.beaconId));
			params.add(new BasicNameValuePair("merchant_id", TreatsApp.beaconMerchantId));	
            
			JSONObject json = fragment.requestHelper.requestJson(
                    "https://www.promo-host.example/android/mbb_ibeacon_promo_1.php", "POST",
                    params);
            
            // beaconSuccess is stored even when it is not 1, but the field copies below run only
            // for 1. A missing key throws JSONException, which is caught below and leaves earlier
            // values untouched.
            fragment.beaconSuccess = json.getInt("success");
            if (fragment.beaconSuccess == 1) {
            	fragment.userEmail = json.getString("beacon_id");
            	fragment.promoId = json.getString("start_datetime");
            	fragment.userName = json.getString("end_datetime");
            	fragment.userToken = json.getString("merchant");
            	fragment.userId = json.getString("img_binary");
            }

        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        } catch (UnsupportedEncodingException encodingException) {
            encodingException.printStackTrace();
        } catch (ClientProtocolException httpException) {
            httpException.printStackTrace();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } 
        catch (Exception exception) {
        	
        }
        
        return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return requestBeaconPromo();
	}

	@Override
	protected final void onPostExecute(Object result) {
		try {
			// The title and message change only when the merchant value is set; a null value skips
			// both.
			if (fragment.userToken != null) {
				fragment.beaconTitle.setText(fragment.userToken);
				fragment.beaconMessage.setText(TreatsApp.beaconMessage);
			}
			
			// display the beacon image
			if (!fragment.userId.trim().isEmpty()) {
				// Invalid Base64 throws here and is reported with an error toast. A null image
				// field has already failed on the blank check above and lands in the outer catch,
				// which shows the retry message.
				try {
					byte[] imageBytes = Base64.decode(fragment.userId, Base64.DEFAULT);
					Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
					fragment.beaconImage.setImageBitmap(bitmap);
				}
				catch(Exception e) {
					Toast.makeText(fragment.getActivity(), "Error!", Toast.LENGTH_SHORT).show();
				}
			}
			else {
				// A blank image field shows a toast and leaves whatever image the view already
				// had.
				Toast.makeText(fragment.getActivity(), "Not Available!", Toast.LENGTH_SHORT).show();
			}
		}
		catch(Exception displayError) {
			fragment.beaconMessage.setText("Please try again later");
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		
		// The dialog is kept on the fragment and set up as a non-cancelable indeterminate spinner.
		fragment.progressDialog = new ProgressDialog(fragment.getActivity());
		fragment.progressDialog.setMessage("Loading...");
		fragment.progressDialog.setCancelable(false);
		fragment.progressDialog.setIndeterminate(true);
		fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}
}
