/*
 * Lists promotions with merchant, description, distance, image and a save-as-favourite button in
 * each row, and holds the login and request state that saving needs. The constructor reads the
 * login flag and device id from preferences once, so a later login is seen only by a new adapter.
 * getView binds each new or recycled row through an ItemViewHolder and attaches two listeners: a
 * tap on the row opens the detail screen, and the save button either starts AddFavouriteTask with
 * this adapter or asks the user to log in.
 */
package com.ralbetor.treats;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

@SuppressWarnings("rawtypes")
@SuppressLint("DefaultLocale")
public final class PromotionListAdapter extends BaseAdapter {

	/**
	 * ListView data objects
	 */
	LayoutInflater inflater;
	ItemViewHolder holder = null;
	/**
	 * Map of the row last bound or tapped; getPromoId and getMerchantName read it.
	 */
	HashMap<String, String> currentItem = new HashMap<String, String>();
	/**
	 * Read once in the constructor; PromotionSaveClickListener checks it to choose between saving
	 * and prompting for login.
	 */
	Boolean loggedIn = Boolean.valueOf(false);
	// Progress Dialog
	ProgressDialog progressDialog;
	Context context;
	@SuppressWarnings("unchecked")
	ArrayList<HashMap<String, String>> promotionList;
	com.nostra13.universalimageloader.core.ImageLoaderConfiguration config;
	com.nostra13.universalimageloader.core.ImageLoader imageLoader;;
	DisplayImageOptions options;
	
	// For Favourite
	String message;
	String sessionId;
	SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	String userId;
	String email;
	// Create JSON Parser object
	HttpJsonClient jsonParser = new HttpJsonClient();
	JSONObject response;
	int success;
	String deviceId;

	/**
	 * Set display variables
	 */
	@SuppressWarnings({ "unchecked" })
	public PromotionListAdapter(Context context,
			ArrayList<HashMap<String, String>> promotionList) {
		this.context = context;
		this.promotionList = promotionList;

		// Setup image loader and display options
		this.config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(this.context)
				.build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(this.config);

		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();

		// The placeholder drawable is shown while loading, when the URL is empty and when loading
		// fails.
		builder.showImageOnLoading(R.drawable.placeholder2);
		builder.showImageForEmptyUri(R.drawable.placeholder2);
		builder.showImageOnFail(R.drawable.placeholder2);
		builder.resetViewBeforeLoading(false);
		// Caching is off for this list, unlike the other adapters, so an image is fetched again
		// each time its row is bound.
		builder.cacheInMemory(false);
		builder.cacheOnDisk(false);
		this.options = builder.build();

		this.prefs = context
				.getSharedPreferences("userPrefs", Context.MODE_PRIVATE);
		this.prefsEditor = this.prefs.edit();
		// Only this constructor read sets the login flag for the adapter's lifetime.
		this.loggedIn = Boolean.valueOf(this.prefs.getBoolean(
				"is_login", false));
		this.deviceId = MainActivity
				.getDeviceId(this.context);
	}

	/**
	 * Id of currentItem, the row last bound or tapped.
	 */
	public final String getPromoId() {
		return this.currentItem.get(PromotionFragment2.idKey);
	}

	public final String getMerchantName() {
		return this.currentItem
				.get(PromotionFragment2.merchantNameKey);
	}

	/** Clear sessionid and navigate user to Login page **/
	public final void logoutIfSessionExpired() {
		// An empty MainActivity.sessionId triggers the logout; any other value leaves the user
		// signed in.
		if (MainActivity.sessionId.equals("")) {
			this.prefs = this.context.getSharedPreferences(
					"userPrefs", Context.MODE_PRIVATE);
			this.prefsEditor = this.prefs.edit();
			this.prefsEditor.clear();
			this.prefsEditor.commit();
			this.prefsEditor.putBoolean("is_login", false);
			this.prefsEditor.commit();

			Intent intent = new Intent(this.context,
					SignInAll.class);
			// clear the back stack and start the login page in a new task
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// setFlags replaces the whole flag set, so only NEW_TASK and CLEAR_TASK from this
			// second call take effect.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("actionbar", "off");
			this.context.startActivity(intent);
			return;
		}

	}

	@Override
	public int getCount() {
		return this.promotionList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; the listeners read promotionList by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View view = convertView;
		// Only a fresh row is inflated and searched for its child views; a recycled row already
		// carries its holder as its tag.
		if(convertView==null)
		{
			inflater =  (LayoutInflater)this.context.
	                   getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	     view = inflater.inflate(R.layout.list_listview, parent, false);
	
	     holder = new ItemViewHolder();
	     
	    holder.titleView=(TextView)view.findViewById(R.id.textView_outlet);
	   	holder.subtitleView=(TextView)view.findViewById(R.id.textView_desc);
	   	holder.distanceView=(TextView)view.findViewById(R.id.textView_distance);
	   	holder.icon=(ImageView)view.findViewById(R.id.ImageView_promo);
	   	// This image is the save-as-favourite button for this row.
	   	holder.saveImage=(ImageView)view.findViewById(R.id.imageView_share);
	   	view.setTag(holder);
		}else
		{
			holder=(ItemViewHolder)view.getTag();
		}
		
		 // Set the content of the view      
		 currentItem = this.promotionList.get(position);
		 holder.titleView.setText(currentItem.get(PromotionFragment2.merchantNameKey));
		 holder.subtitleView.setText(currentItem.get(PromotionFragment2.descriptionKey)); 
		 holder.distanceView.setText(currentItem.get(PromotionFragment2.distanceKey));
		  
		 imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();		
		 imageLoader.init(config);		
		
		 // Uses the uncached options built in the constructor, with its placeholder for empty or
		 // failed URLs.
		 imageLoader.displayImage(currentItem.get(PromotionFragment2.imageKey), holder.icon, options);  	         
        	         
         // A new listener is made on every bind with the current position, so a recycled row saves
         // the promotion it now shows.
         holder.saveImage.setOnClickListener(new PromotionSaveClickListener(this, position));                  
		  // Capture button clicks
         view.setOnClickListener(new PromotionItemClickListener(this, position));             
         
		return view;

	}
}
