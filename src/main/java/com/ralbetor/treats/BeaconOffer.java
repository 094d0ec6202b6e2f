/*
 * Shows an offer for a beacon that was detected earlier. onCreate reads the beacon id, mid and
 * message from the launching Intent, looks up the user id and clears or hides the views. When a
 * network is up, it starts BeaconOfferTask with this activity. The offer fields and the JSON
 * client are package-visible, and nothing in this class writes the offer fields, so the task that
 * holds the activity can reach them.
 */
package com.ralbetor.treats;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BeaconOffer extends Activity{

	TextView statusView, titleView, messageView;
	ImageView beaconImage;
    
	int beaconIndex, statusCode; 
    String beaconId, beaconMid, beaconMessage, userId;
    String offerUrl, offerTitle, offerDate, offerCode, offerDetail;
    String offerBeaconId, startDateTime, endDateTime, merchantName, imageBase64;
	JSONObject offerJson;
	HttpJsonClient jsonParser = new HttpJsonClient();
	
    /**
     * Returns true only for an active network that is connected or connecting. A null network or
     * any exception counts as offline.
     */
    @SuppressWarnings("deprecation")
	private boolean isNetworkAvailable() {
	    boolean isConnected = false;
	    try {
	        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
	        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
	            isConnected = true;
	        }
	    } catch (Exception e) {
	        isConnected = false;
	    }

	    return isConnected;
	}
	
	@Override
	protected void attachBaseContext(Context newBase) {
	    super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		getActionBar().setTitle("IBEACON OFFER");
		getActionBar().show();
        setContentView(R.layout.activity_beacon_offer);
	    
	    // getStringExtra returns null for any extra the Intent does not carry.
	    beaconId = getIntent().getStringExtra("extrasBeacon_ID");
	    beaconMid = getIntent().getStringExtra("extrasBeacon_MID");
	    beaconMessage = getIntent().getStringExtra("extrasBeacon_MSG");
	    beaconImage = (ImageView) findViewById(R.id.imageView_beacon);
	    beaconImage.setAdjustViewBounds(true);
	
	    statusView = (TextView) findViewById(R.id.status);
	    // The status view starts GONE and takes no space until other code changes it.
	    statusView.setVisibility(View.GONE);
	    
	    titleView = (TextView) findViewById(R.id.textView_title);
	    messageView = (TextView) findViewById(R.id.textView_msg);
	    titleView.setText(""); messageView.setText("");
	    
	    userId = MainActivity.getUserId(this);
	    
        if (isNetworkAvailable()){
			// Any exception while creating or starting the task is caught and dropped, so the
			// screen stays blank with no toast.
			try {
				new BeaconOfferTask(this, (byte) 0).execute(new String[0]);
			} catch (Exception e) {
			}
    	} else {
    		Toast.makeText(this, "No internet connection!", Toast.LENGTH_SHORT).show();
    	}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	            onBackPressed();
	        break;
	    }
	    // This returns true for every item, so the default handler never runs, and only the up
	    // button does anything.
	    return true;
	}
}
