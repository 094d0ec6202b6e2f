/*
 * Shows promotions as map pins on a Google map and lets the user refilter them by country and
 * category. onCreate works out the region, category and map centre from AnalyticsTracker's saved
 * action or from PromotionFragment2.countryId, gets the map and starts MapLoadRunnable on a new
 * thread. fetchPromotions posts the filter as a form body and hands the response text to
 * JsonParseRunnable on the main thread. parsePromoJson adds one category-specific marker per
 * promotion, files its details in markerInfo under the marker id, and moves the camera. The search
 * menu opens a filter dialog, and updateSelection turns its button texts into new regionId,
 * categoryId and centre values. All of this state lives in instance fields that the listener
 * classes reach through the activity passed to them.
 */
package com.ralbetor.treats;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Activity that holds every filter and map value in package-visible fields, so listener classes
 * built with new Xxx(this) can read and change them.
 */
@SuppressLint("InflateParams")
public class PromotionMapView extends Activity {
	
	/* Views */
	ImageView tempImageView;
	/**
	 * Hidden in onCreate and given MapNoOpClickListener.
	 */
	ImageButton arButton;
	/**
	 * Each of these buttons gets its own tab listener in onCreate.
	 */
	Button mapButton, satelliteButton, hybridButton;

	/** The Google map that map pins will be plotted on. */
	GoogleMap googleMap;
	/** The marker plotted for the promotion last parsed; null when that promotion got none. */
	Marker marker;
	/** Geographic coordinates of the promotion being plotted. */
	LatLng latLng;
	/** Camera target and zoom of the map. */
	CameraPosition cameraPosition;
	/**
	 * Set in onCreate, which asks it for network-provider updates through LocationCameraListener.
	 */
	LocationManager locationManager;
	Marker selectedMarker;
		
	/**
	 * Both are built in onCreate: the options show placeholder3 while an image loads and for an
	 * empty URI, cache in memory and on disk, and decode as RGB_565.
	 */
	ImageLoader imageLoader;
	DisplayImageOptions displayImageOptions;
	
	/**
	 * Holds the promotion object from the last loop pass of parsePromoJson.
	 */
	JSONObject promoJson;
	JSONArray categoryArray;
	JSONObject json;
	
	ArrayList<HashMap<String, String>> categoryList;
	
	/**
	 * Opened from the "countrycode" preferences file each time the search dialog is built.
	 */
	private SharedPreferences countryPrefs;
	
	/* Pickers */
	NumberPicker numberPicker;
	
	/* Dialog */
	Dialog dialog;
	
	/* Strings */
	String savedAction;
	/**
	 * categoryName comes from wantoButton's text or from the tracker; countryCode and countryName
	 * are read from preferences.
	 */
	String categoryName, countryCode, countryName;
		
	private final String successKey = "success";
	/**
	 * Value of the response's "success" key; markers are plotted only when it is 1.
	 */
	int successFlag = 0;
	int pageLimit= 30;
	/**
	 * Sent as the "page" parameter; it stays 0 in this class.
	 */
	int pageIndex= 0;
	
	HttpJsonClient client = new HttpJsonClient();
	
	/* Data items for category picker */
	String[] categoryPickerValues = new String[] {""};
	/**
	 * Source list for setupCategoryPicker, converted to an array there.
	 */
	ArrayList<String> categoryNames = new ArrayList<String>();	
	
	/* Data items for category and country pickers */
	String[] categoryItems = new String[] {"All", "Dining-Hotel", "Dining-Restaurants", "Shopping", "Travel-Lodging", "Technology", "Wellness", "Entertainment", "EzyPay"};
	/**
	 * Entries shown by the country picker; all except "Near Me" match a name that updateSelection
	 * tests, and "Near Me" switches to the device location.
	 */
	String[] countryItems = new String[] {"Near Me", "Cambodia", "Indonesia", "Malaysia", "Philippines", "Singapore"};
	
	/* Button */
	Button submitButton, wantoButton, worldButton, doneButton;
 	
	/* TextView */
	TextView titleText;
	
	// Strings
	String selectedCountry = "0";
	/**
	 * String flag "yes" or "no"; "yes" makes parsePromoJson centre on lastLocation at zoom 14.
	 */
	String useCurrentLocation = "no";
	/**
	 * Region code sent as region_id: "1" Malaysia, "2" Singapore, "3" Indonesia, "4" Philippines,
	 * "11" Cambodia, and "" for Near Me when the device country is none of these.
	 */
	String regionId = "0";
	/**
	 * "0" means All; "1" to "8" follow categoryItems order and match promocatid in parsePromoJson.
	 */
	String categoryId = "0";

	/**
	 * Per-promotion values that parsePromoJson overwrites on every loop pass; after the loop they
	 * hold the last promotion read.
	 */
	String merchantName = "";
	String category = "";
	String promoCatId = "";
	String promoId = "";
	String lat = "";
	String lng = "";
	String description = "";
	String poiImage = "";
	String image = "";
	String distance = "";
	/**
	 * Map centre kept as text and read back with Float.parseFloat, so it must use a "." decimal
	 * point; the default is the same pair that updateSelection sets for Malaysia.
	 */
	String latitudeText = "3.147209";
	String longitudeText = "101.699402";

	// Location
	Location lastLocation;
	
	/**
	 * Same values as the literals passed to requestLocationUpdates in onCreate.
	 */
	final long minDistance = 10L;
	final long minTime = 5000L;
	
	// Query builder
    private static String buildQuery(List<NameValuePair> params) throws UnsupportedEncodingException {
        // Joins the pairs as name=value separated by "&", URL-encoding each side as UTF-8; for
        // example ("a","x y"),("b","1") gives "a=x+y&b=1". An empty list gives "", and a null name
        // or value makes URLEncoder throw NullPointerException.
        StringBuilder query = new StringBuilder();
        // Skips the "&" before the first pair only.
        boolean first = true;
     
        for (NameValuePair nameValuePair : params) {
            if (first)
                first = false;
            else
                query.append("&");
     
            query.append(URLEncoder.encode(nameValuePair.getName(), "UTF-8"));
            query.append("=");
            query.append(URLEncoder.encode(nameValuePair.getValue(), "UTF-8"));
        }
       
        return query.toString();
    }

	/* Starts a background thread that loads the promotions. */
	final void startLoading() {
		// Returns at once; the Runnable runs off the main thread, so any map or view work it
		// causes must be posted back, as fetchPromotions does.
		Thread dataThread = new Thread(new MapLoadRunnable(this));
		dataThread.start();
	} 
	
    public final void setupCategoryPicker() {
		
		// Setup category name picker
        categoryPickerValues = categoryNames.toArray(new String[categoryNames.size()]);
        
        // Displayed values are cleared before the range changes, because NumberPicker rejects a
        // max value beyond the current displayed array; this lets the new list be longer than the
        // old one.
        numberPicker.setDisplayedValues(null);
        // categoryNames must hold at least one name, since a max value of -1 is rejected.
        numberPicker.setMaxValue(categoryPickerValues.length - 1);
        numberPicker.setMinValue(0);
        // Each call resets the selection to the first name.
        numberPicker.setValue(0);
        numberPicker.setDisplayedValues(categoryPickerValues);
        
		// Remove ability to manually edit category name picker
		numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		// DistancePickerListener receives the activity so it can write the chosen value back into
		// its fields.
		numberPicker.setOnValueChangedListener(new DistancePickerListener(this));
	
	}
    
    /* Plots the fetched promotions on the map and moves the camera. */
	final void parsePromoJson(String jsonData) throws JSONException {

		// Toast text shown when the response can't be read as the expected JSON.
		final String ERROR_MESSAGE = "ERROR";

		// Show an error if the promotion data can't be parsed
		try {
			
			// A body that isn't a JSON object, or one without an integer "success" key, throws
			// JSONException; the catch below turns that into a toast, and camera placement still
			// runs.
			JSONObject jsonObj = new JSONObject(jsonData);
			
        	successFlag = jsonObj.getInt(successKey);

        	if (successFlag == 1) {

        		// optJSONArray gives null when "promomain" is absent or is not an array.
        		JSONArray promoItems = jsonObj.optJSONArray("promomain");

            	for (int i = 0; i < promoItems.length(); i++) {
                    
            		// getString throws on any of these ten keys if it is missing; that ends the
            		// loop, and the markers already added stay on the map.
            		promoJson = promoItems.getJSONObject(i);
                	
            		promoId = promoJson.getString("id");
        			merchantName = promoJson.getString("merchantname");
        			category = promoJson.getString("category");
        			promoCatId = promoJson.getString("promocatid");
        			lat = promoJson.getString("lat");
        			lng = promoJson.getString("lng");
        			description = promoJson.getString("description");
        			poiImage = promoJson.getString("poiimage");
        			image = promoJson.getString("image");
        			distance = promoJson.getString("distance");
        			
        			// Cleared for each promotion so that one without a matching category can't
        			// reuse the previous marker's id in markerInfo.
        			marker = null;
        			// Plot a marker with the icon of the promotion's category
        			if ((lat != null && !lat.trim().isEmpty()) && (lng != null && !lng.trim().isEmpty())) {

                		// Only non-blank text gets here; Double.parseDouble throws
                		// NumberFormatException for text that isn't a number, and the
                		// JSONException handler below does not catch that.
                		double activeLat = Double.parseDouble(lat);
                		double activeLng = Double.parseDouble(lng);
	    		    	
                		latLng = new LatLng(activeLat, activeLng);
                		
	    		    	// promocatid "1" to "8" uses the same numbering as categoryId in
	    		    	// updateSelection; any other id adds no marker and leaves marker null.
	    		    	if (promoCatId.equals("1")) {
                    		marker = googleMap.addMarker(new MarkerOptions().title(merchantName).position(latLng).snippet(description).icon(BitmapDescriptorFactory.fromResource(R.drawable.poiicondininghotel)));
                    	}

	    		    	if (promoCatId.equals("2")) {
                    		marker = googleMap.addMarker(new MarkerOptions().title(merchantName).position(latLng).snippet(description).icon(BitmapDescriptorFactory.fromResource(R.drawable.poiicondiningrestaurant)));
                        }

	    		    	if (promoCatId.equals("3")) {
                    		marker = googleMap.addMarker(new MarkerOptions().title(merchantName).position(latLng).snippet(description).icon(BitmapDescriptorFactory.fromResource(R.drawable.poiiconshop)));
                        }

	    		    	if (promoCatId.equals("4")) {
                    		marker = googleMap.addMarker(new MarkerOptions().title(merchantName).position(latLng).snippet(description).icon(BitmapDescriptorFactory.fromResource(R.drawable.poiicontravellodging)));
                        }

	    		    	if (promoCatId.equals("5")) {
                    		marker = googleMap.addMarker(new MarkerOptions().title(merchantName).position(latLng).snippet(description).icon(BitmapDescriptorFactory.fromResource(R.drawable.poiicontech)));
                        }

	    		    	if (promoCatId.equals("6")) {
                    		marker = googleMap.addMarker(new MarkerOptions().title(merchantName).position(latLng).snippet(description).icon(BitmapDescriptorFactory.fromResource(R.drawable.poiiconwell)));
                        }

	    		    	if (promoCatId.equals("7")) {
                    		marker = googleMap.addMarker(new MarkerOptions().title(merchantName).position(latLng).snippet(description).icon(BitmapDescriptorFactory.fromResource(R.drawable.poiiconenter)));
                        }

	    		    	if (promoCatId.equals("8")) {
                    		marker = googleMap.addMarker(new MarkerOptions().title(merchantName).position(latLng).snippet(description).icon(BitmapDescriptorFactory.fromResource(R.drawable.poiiconezy)));
                        }
                	}


                	// Keys are "latitude" and "logitude", and values are the raw strings, so
                	// readers of markerInfo must use these exact keys.
                	HashMap<String, String> valuesList = new HashMap<String, String>();

                	valuesList.put("id", promoId);
                	valuesList.put("merchantname", merchantName);
                	valuesList.put("category", category);
                	valuesList.put("latitude", lat);
                	valuesList.put("logitude", lng);
                	valuesList.put("distance", distance);
                	valuesList.put("image", image);
                	// Entries are keyed by marker.getId(); a promotion without a marker stores none.
                	if (marker != null) {
                		markerInfo.put(marker.getId(), valuesList);
                	}
            	}
            }
        	
        }
        
		catch (JSONException e) {
        	// Execution goes on to the listener and camera steps after the toast.
        	Toast.makeText(this, ERROR_MESSAGE, Toast.LENGTH_SHORT).show();
        }

		// Tests the lat and lng left over from the last promotion read, or the earlier values when
		// the array was empty, so the listeners are set only when at least one of them is
		// non-blank.
		if ((lat != null && !lat.trim().isEmpty()) || (lng != null && !lng.trim().isEmpty())) {
			// MarkerClickListener handles taps on a marker's info window.
			googleMap.setOnInfoWindowClickListener(new MarkerClickListener(this));

			// Register the info window adapter with the map
			MarkerInfoWindowAdapter infoWindowAdapter = new MarkerInfoWindowAdapter(this);
			// The RemoteException is rethrown as the unchecked RuntimeRemoteException, so it
			// leaves this method without being declared.
			try {
				googleMap.setInfoWindowAdapter(infoWindowAdapter);
			} catch (RemoteException e) {
				throw new RuntimeRemoteException(e);
			}
		}

		// Near me with no known location yet takes the centre in latitudeText below.
		if (useCurrentLocation.equals("yes") && lastLocation != null) {
			
			// Near Me case: centre on the last known location at zoom 14.
			LatLng currentLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());

			CameraPosition.Builder builder = new CameraPosition.Builder();
			builder.target = currentLatLng;
			builder.zoom = 14.0F;
			cameraPosition = builder.build();

			googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
			
		} else {
			
			// Fixed or formatted centre; e.g. "1.2859","103.8523" for Singapore. The Malaysia name
			// or regionId "1" gives zoom 14, and any other region, such as "2", gives zoom 11.
			LatLng currentLatLng = new LatLng(Float.parseFloat(latitudeText), Float.parseFloat(longitudeText));

			if (selectedCountry.equals("Malaysia")) {
				
				CameraPosition.Builder builder = new CameraPosition.Builder();
				builder.target = currentLatLng;
				builder.zoom = 14.0F;
				cameraPosition = builder.build();
				
			} else {

				if (regionId.equals("1")) {
					
					CameraPosition.Builder builder = new CameraPosition.Builder();
					builder.target = currentLatLng;
					builder.zoom = 14.0F;
					cameraPosition = builder.build();
					
				} else {
					
					CameraPosition.Builder builder = new CameraPosition.Builder();
					builder.target = currentLatLng;
					builder.zoom = 11.0F;
					cameraPosition = builder.build();
				}
			}

		}
		
		// Every branch above assigns cameraPosition before this move; the Near Me branch moves the
		// camera twice to the same position.
		googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

	}
    
	/**
	 * Filled by parsePromoJson: maps marker.getId() to that promotion's id, name, category,
	 * coordinates, distance and image.
	 */
	HashMap<String, HashMap> markerInfo = new HashMap<String, HashMap>();
	
	/**
	 * Wraps the base context before attaching it.
	 *
	 * @param newBase		The base context.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		// The wrapped context becomes the activity's base, so resources resolve through
		// CalligraphyContextWrapper.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}
	
	/**
	 * Reads worldButton and wantoButton, so it needs the search dialog to have assigned them
	 * first. It resets useCurrentLocation to "no", then sets regionId, the centre and categoryId
	 * from the two button texts.
	 */
	public final void updateSelection() {

		useCurrentLocation = "no";
		
		// Must equal a countryItems entry exactly; any other text leaves regionId and the centre
		// as they were.
		selectedCountry = worldButton.getText().toString();

		if (selectedCountry.equals("Malaysia")) {
			
			regionId = "1";

			latitudeText = "3.147209";
			longitudeText = "101.699402";
			
		} else if (selectedCountry.equals("Singapore")) {
			
			regionId = "2";
			
			latitudeText = "1.2859";
			longitudeText = "103.8523";
			
		} else if (selectedCountry.equals("Indonesia")) {
			
			regionId = "3";
			
			latitudeText = "-6.1900336";
			longitudeText = "106.8236856";
			
		} else if (selectedCountry.equals("Philippines")) {
			
			regionId = "4";
			
			latitudeText = "14.5519144";
			longitudeText = "121.0484656";
			
		} else if (selectedCountry.equals("Cambodia")) {
			
			regionId = "11";
			
			latitudeText = "11.5676745";
			longitudeText = "104.9024196";
			
		} else if (selectedCountry.equals("Near Me")) {
			
		    // Near Me reads the location kept by MainMenuActivity; if it is null, the previous
		    // latitudeText and longitudeText stay.
		    lastLocation = MainMenuActivity.lastLocation;

		    if (lastLocation != null) {
		    	
			    float latitude = (float) lastLocation.getLatitude();
			    float longitude = (float) lastLocation.getLongitude();
			    
			    // Locale.US keeps a "." decimal point for Float.parseFloat in parsePromoJson; e.g.
			    // 3.14720912 becomes "3.1472".
			    latitudeText = String.format(Locale.US, "%.4f", latitude);
			    longitudeText = String.format(Locale.US, "%.4f", longitude);
			    
		    }
			
		    // Stays "" unless the device country below is one of the five known names.
		    regionId = "";
		    
		    // The picker's "Near Me" text is replaced by the device country, so parsePromoJson's
		    // "Malaysia" check tests that country instead.
		    selectedCountry = MainMenuActivity.country;

			// useCurrentLocation becomes "yes" only for a recognised device country; otherwise the
			// camera uses latitudeText at zoom 11.
			if (selectedCountry.equals("Malaysia")) {
				
				useCurrentLocation = "yes";
				regionId = "1";
				
			} else if (selectedCountry.equals("Singapore")) {
				
				useCurrentLocation = "yes";
				regionId = "2";
				
			} else if (selectedCountry.equals("Indonesia")) {
				
				useCurrentLocation = "yes";
				regionId = "3";
				
			} else if (selectedCountry.equals("Philippines")) {
				
				useCurrentLocation = "yes";
				regionId = "4";
				
			} else if (selectedCountry.equals("Cambodia")) {
				
				useCurrentLocation = "yes";
				regionId = "11";
				
			}
			
		}
		
		categoryName = wantoButton.getText().toString();

		// Text that matches none of these names leaves categoryId unchanged.
		if (categoryName.equals("All")) {

			categoryId = "0";
			
		} else if (categoryName.equals("Dining-Hotel")) {
			
			categoryId = "1";
			
		} else if (categoryName.equals("Dining-Restaurants")) {
			
			categoryId = "2";
			
		} else if (categoryName.equals("Shopping")) {
			
			categoryId = "3";
			
		} else if (categoryName.equals("Travel-Lodging")) {
			
			categoryId = "4";
			
		} else if (categoryName.equals("Technology")) {
			
			categoryId = "5";
			
		} else if (categoryName.equals("Wellness")) {
			
			categoryId = "6";
			
		} else if (categoryName.equals("Entertainment")) {
			
			categoryId = "7";
			
		} else if (categoryName.equals("EzyPay")) {
			
			categoryId = "8";
			
		}
		
	}

    public final void setupCountryPicker() {
		
		// Setup country name picker
        
        numberPicker.setDisplayedValues(null);
        // Same clear-then-resize order as setupCategoryPicker, needed for the same reason;
        // countryItems is never empty, so the max is at least 0.
        numberPicker.setMaxValue(countryItems.length - 1);
        numberPicker.setMinValue(0);
        numberPicker.setValue(0);
        numberPicker.setDisplayedValues(countryItems);
        
		// Remove ability to manually edit country code picker
		numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		// ValuePickerListener receives the activity so it can apply the chosen country.
		numberPicker.setOnValueChangedListener(new ValuePickerListener(this));
	
	}
	
	public final boolean isNetworkAvailable() {
		
	    boolean isAvail = false;
	    
		try {
			
			ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		    // With no active network, getActiveNetworkInfo returns null, and the resulting
		    // exception leaves isAvail false.
		    isAvail = activeNetwork.isConnectedOrConnecting();
		    
		} catch (Exception e) {
			// No active network is treated as unavailable
		}
		
		return isAvail;
		
	}
	
	/* Fetches the promotions from the server and hands them to the main thread. */
	protected final void fetchPromotions() throws IOException {
		
		HttpURLConnection connection = null;
		StringBuilder builder = new StringBuilder();

		try {
			
			// HttpJsonClient.mapUrl is applied to the endpoint before the URL is built.
			final URL url = new URL(HttpJsonClient.mapUrl("https://www.promo-service.example/android/promo_mapview.php"));
			connection = (HttpURLConnection) url.openConnection();
			
			try {
				
                // POST with output enabled so that the form body can be written.
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                 
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // The position comes from PromotionFragment2's static fields, not from
                // latitudeText and longitudeText; region and category come from this activity's
                // fields.
                params.add(new BasicNameValuePair("latitude", PromotionFragment2.latitude));
                params.add(new BasicNameValuePair("logitude", PromotionFragment2.longitude));
                params.add(new BasicNameValuePair("region_id", regionId));
                params.add(new BasicNameValuePair("category_id", categoryId));
                params.add(new BasicNameValuePair("page", String.valueOf(pageIndex)));
                 
                OutputStream os = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                // Body is the "&"-joined encoded pairs from buildQuery, written as UTF-8.
                writer.write(buildQuery(params));
                writer.flush();
                writer.close();
                os.close();
                
                // getOutputStream has already opened the connection, so this call makes no new
                // connection.
                connection.connect();
				
            } catch (Exception e) {
                // A failure while writing is only printed; the response is still read below.
                e.printStackTrace();
            }
			
			// Reads the whole body in 1024-character chunks using the platform default charset.
			final InputStreamReader reader = new InputStreamReader(connection.getInputStream());
			final char[] buffer = new char[1024];

			int read = 0;

			while ((read = reader.read(buffer)) != -1) {
				builder.append(buffer, 0, read);
			}

		}

		catch (IOException e) {
			// Any IOException from opening or reading leaves this method wrapped with a fixed
			// message; disconnect still runs first.
			throw new IOException("Error connecting to service", e);
		}

		finally {
			
			if (connection != null) {
				connection.disconnect();
			}
			
		}

		// Parse the response on the main thread.
		runOnUiThread(new JsonParseRunnable(this, builder));

	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		// requestFeature must come before setContentView, or the window rejects it.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);		
		getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		getActionBar().setTitle("Promotion Map View");
		getActionBar().show();

		setContentView(R.layout.activity_promotion_map_view);
		
		MainMenuActivity.trackMap();
			
		if (isNetworkAvailable()) {
			Toast.makeText(PromotionMapView.this, "Loading...", Toast.LENGTH_SHORT).show();
		}

		// A non-empty saved action selects the filter source: "right" uses the tracker's category
		// and region, and any other value uses PromotionFragment2.countryId.
		savedAction = AnalyticsTracker.getInstance().getSavedAction();

		if (!savedAction.isEmpty()) {

			if (savedAction.equals("right")) {

				categoryName = AnalyticsTracker.getInstance().getCategory();
				regionId = AnalyticsTracker.getInstance().getRegionId();
				
				// categoryId takes the tracker's category value as-is.
				categoryId = categoryName;
				useCurrentLocation = "no";
				
				if (regionId.equals("1")) {

					latitudeText = "3.147209";
					longitudeText = "101.699402";
					
				} else if (regionId.equals("2")) {

					latitudeText = "1.2859";
					longitudeText = "103.8523";
					
				} else if (regionId.equals("3")) {

					latitudeText = "-6.1900336";
					longitudeText = "106.8236856";
					
				} else if (regionId.equals("4")) {

					latitudeText = "14.5519144";
					longitudeText = "121.0484656";
					
				} else if (regionId.equals("11")) {

					latitudeText = "11.5676745";
					longitudeText = "104.9024196";
					
				}
				
				// When nearMe is "on", the last location and the device country override the
				// tracker's region, using the same rules as updateSelection's Near Me case.
				if (PromotionFilterFragment.nearMe.equals("on")) {

				    lastLocation = MainMenuActivity.lastLocation;

				    if (lastLocation != null) {
				    	
					    float latitude = (float) lastLocation.getLatitude();
					    float longitude = (float) lastLocation.getLongitude();
					    
					    latitudeText = String.format(Locale.US, "%.4f", latitude);
					    longitudeText = String.format(Locale.US, "%.4f", longitude);
					    
				    }
					
					selectedCountry = MainMenuActivity.country;
					
					if (selectedCountry.equals("Malaysia")) {
						
						useCurrentLocation = "yes";
						regionId = "1";
											
					} else if (selectedCountry.equals("Singapore")) {
						
						useCurrentLocation = "yes";
						regionId = "2";
						
					} else if (selectedCountry.equals("Indonesia")) {
						
						useCurrentLocation = "yes";
						regionId = "3";
						
					} else if (selectedCountry.equals("Philippines")) {
						
						useCurrentLocation = "yes";
						regionId = "4";
						
					} else if (selectedCountry.equals("Cambodia")) {
						
						useCurrentLocation = "yes";
						regionId = "11";
						
					}
					
				}
				
			} else {

				useCurrentLocation = "no";
				
				// In this branch, region "1" centres on the last location if one is known and
				// otherwise keeps the default centre; the other regions use fixed pairs.
				regionId = PromotionFragment2.countryId;
				
				if (regionId.equals("1")) {

				    lastLocation = MainMenuActivity.lastLocation;

				    if (lastLocation != null) {
				    	
					    float latitude = (float) lastLocation.getLatitude();
					    float longitude = (float) lastLocation.getLongitude();
					    
					    latitudeText = String.format(Locale.US, "%.4f", latitude);
					    longitudeText = String.format(Locale.US, "%.4f", longitude);
					    
				    }
					
				} else if (regionId.equals("2")) {

					latitudeText = "1.2859";
					longitudeText = "103.8523";
					
				} else if (regionId.equals("3")) {

					latitudeText = "-6.1900336";
					longitudeText = "106.8236856";
					
				} else if (regionId.equals("4")) {

					latitudeText = "14.5519144";
					longitudeText = "121.0484656";
					
				} else if (regionId.equals("11")) {

					latitudeText = "11.5676745";
					longitudeText = "104.9024196";
					
				}
			
			}
			
		}
		
	    // Ensure that the Google map instance is valid before using it.
        if (googleMap == null) {
        	
    		// getMap can return null; in that case no loading starts, and the later calls on
    		// googleMap are skipped by the catch below.
    		googleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map_nearme)).getMap();
                    
            // Check if the map was successfully created.
            if (googleMap != null) {
                startLoading();
            }
            
    	} else {
    		
    		startLoading();
    	}
    	
		// Initialise Universal Image Loader (Cache)
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this).build();
        // Sets up the shared ImageLoader singleton with the default configuration built for this
        // context.
        ImageLoader.getInstance().init(configuration);
        imageLoader = ImageLoader.getInstance();

		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.showImageOnLoading(R.drawable.placeholder3);
		options.showImageForEmptyUri(R.drawable.placeholder3);
		options.cacheInMemory(true);
		options.cacheOnDisk(true);
		Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
		if (bitmapConfig == null) {
			throw new IllegalArgumentException("bitmapConfig can't be null");
		}
		options.bitmapConfig(bitmapConfig);

		displayImageOptions = options.build();

		// Setup the map view for tracking the user's location.
		googleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map_nearme)).getMap();
		
		// Add a listener for receiving location updates.
		try {
			locationManager = (LocationManager) this.getSystemService(
					Context.LOCATION_SERVICE);
			
	        if (locationManager != null) {
	      	    // Request network location updates every 5 seconds or 10 metres
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000L, 10.0F, new LocationCameraListener(this, (byte) 0));
	        }
		} catch (Exception e) {
			// A failure here, such as a SecurityException when location permission is missing,
			// only shows this toast.
			Toast.makeText(this, "Unable to retrieve your current location", Toast.LENGTH_SHORT).show();
		}
		
		try {
			
			try {
				// Turns on the blue my-location layer; setMyLocationButtonEnabled below adds the
				// button that recentres on it.
				googleMap.setMyLocationEnabled(true);
			} catch (RemoteException e) {
				throw new RuntimeRemoteException(e);
			}
			
			UiSettings settings = googleMap.getUiSettings();

			try {
				settings.setMyLocationButtonEnabled(true);
			} catch (RemoteException e) {
				throw new RuntimeRemoteException(e);
			}
			
			// Throws when MainMenuActivity.lastLocation is null; the catch then leaves the camera
			// where it was.
			LatLng latlng = new LatLng(MainMenuActivity.lastLocation.getLatitude(), MainMenuActivity.lastLocation.getLongitude());
			googleMap.moveCamera(CameraUpdateFactory.newLatLng(latlng));

		} catch (Exception e) {
			// Map setup is skipped when the map or the last location is unavailable
		}

		tempImageView = (ImageView) findViewById(R.id.imageView_temp);
		tempImageView.setVisibility(View.INVISIBLE);

		arButton = (ImageButton) findViewById(R.id.imageButton_ar);
		arButton.setVisibility(View.INVISIBLE);
		// The AR button is invisible, and its listener is MapNoOpClickListener.
		arButton.setOnClickListener(new MapNoOpClickListener(this));

		mapButton = (Button) findViewById(R.id.button_map);
		// The three buttons get the three tab listeners, one each.
		mapButton.setOnClickListener(new TabOneClickListener(this));

		satelliteButton = (Button) findViewById(R.id.button_sat);
		satelliteButton.setOnClickListener(new TabTwoClickListener(this));

		hybridButton = (Button) findViewById(R.id.button_hybrid);
		hybridButton.setOnClickListener(new TabThreeClickListener(this));
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		
			// Respond to the action bar's Up/Home button
			case android.R.id.home:
				// Up/Home acts like the back key.
				onBackPressed();
				break;	
				
			case R.id.search:
		    	
	    		// A new dialog is built on each tap, and the button fields are reassigned, so
	    		// updateSelection always reads the latest dialog.
	    		dialog = new Dialog(PromotionMapView.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.list_right);
				
				dialog.setCancelable(true);
				dialog.show();
				
				titleText = (TextView) dialog.findViewById(R.id.textView_right_title);
				titleText.setTextSize(12);
				
				submitButton = (Button) dialog.findViewById(R.id.button_submit); 
				wantoButton = (Button) dialog.findViewById(R.id.button_wanto);
				worldButton = (Button) dialog.findViewById(R.id.button_world);
				
				doneButton = (Button) dialog.findViewById(R.id.button_done);
				doneButton.setVisibility(View.GONE);
				
		        // Retrieve preferences from any instance of the application.
				countryPrefs = getSharedPreferences("countrycode", Context.MODE_PRIVATE);
					
				// Both default to "", so worldButton shows empty text when nothing was saved.
				countryCode = countryPrefs.getString("country", "");	
				countryName = countryPrefs.getString("countryname", "");	
				
				worldButton.setText(countryName);
				
				// Setup country picker
				numberPicker = (NumberPicker) dialog.findViewById(R.id.numberPicker_np);
				// The picker stays hidden until a button's listener fills it and shows it; the
				// done button starts hidden too.
				numberPicker.setVisibility(View.GONE);

				// Apply touch event listener for the 'submit' button
				submitButton.setOnTouchListener(new ButtonTouchListener(this));
				
				// Apply click event listener for the 'submit' button 
				submitButton.setOnClickListener(new MapRefreshClickListener(this));
				
				// Apply click event listener to display relevant category list
				wantoButton.setOnClickListener(new ShowFilterClickListener(this));
				
				// Apply click event listener to display relevant country list
				worldButton.setOnClickListener(new ShowCategoryClickListener(this));
				
				// Apply click event listener to hide the number picker
				doneButton.setOnClickListener(new HidePickerClickListener(this));				
					       		
				break;
				
			default:
				break;
		
		}
		
		// Every item, including unknown ones, is reported as handled.
		return true;
		
	}
	
	@Override
	protected void onResume() {
		// Does nothing beyond the superclass; location updates and the map are not restarted here.
		super.onResume();
    }

}
