/*
 * Shows one card's details, all taken from intent extras. onCreate copies the extras into fields
 * and puts an action bar over the layout with the card name as its title. It fills the name and
 * description text views and loads the feature HTML, wrapped in a styled page that uses a bundled
 * font, into one WebView. The benefit and privacy HTML go as they are into two WebViews that start
 * hidden. The card image is fetched by an ImageLoadTask only when a network is reported, and the
 * apply button is hidden unless the shared country code is "1".
 */
package com.ralbetor.treats;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CardListDetail extends Activity {

	TextView cardNameText,cardDescText,featText;
	ImageView cardImage;
	WebView featWebView,benefitWebView,privacyWebView;
	String cardId,imageUrl,cardName,cardDesc,cardFeat,cardBenefit,cardPrivacy,regionId;
	Button applyButton;
	
	//Check Internet Connection
	private boolean isNetworkAvailable() {
		// When no network is active the info object is null and the call below throws; the catch
		// turns that, and any other failure, into false.
		try{
			ConnectivityManager conMgr =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
	        return activeNetwork.isConnectedOrConnecting();
		}catch (Exception e){
			return false;
		}
    }
	
	 @Override
	 protected void attachBaseContext(Context newBase) {
	        // Wrapping the base context with Calligraphy lets that library apply its custom fonts
	        // to the views this activity inflates.
	        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	 }

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The keys match the static key names in CardListFragment. Each value is followed by
		// toString, so a missing key throws NullPointerException; whenever extras exist, all eight
		// must be present. Without extras, every field stays null.
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			cardId = bundle.getString("id").toString();
			regionId = bundle.getString("regionid").toString();
			imageUrl = bundle.getString("image").toString();
			cardName = bundle.getString("cardname").toString();
			cardDesc = bundle.getString("carddesc").toString();
			cardFeat = bundle.getString("cardfeat").toString();
			cardBenefit = bundle.getString("cardben").toString();
			cardPrivacy = bundle.getString("cardpriv").toString();	
		}
		
		//Enable action bar
	    getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
	    
	    //Get Action Bar
	    ActionBar ab = getActionBar();
	    // The action bar feature was requested before setContentView, as window features must be,
	    // so getActionBar returns a bar here.
	    ab.setHomeButtonEnabled(true);
	    ab.setDisplayHomeAsUpEnabled(true);
		// A transparent drawable as the icon hides the app icon but keeps the up arrow enabled
		// above.
		ab.setIcon( new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        ab.setTitle(cardName);
        ab.show();
		
		setContentView(R.layout.activity_card_list_detail);
		
    	MainMenuActivity.trackCardListDetail();
		
	    cardImage = (ImageView) findViewById(R.id.imageView_card);
	    cardNameText = (TextView) findViewById(R.id.textView_cardname);
	    cardDescText = (TextView) findViewById(R.id.textView_carddesc);
	    featText = (TextView) findViewById(R.id.textView_feat);
	    // The feature text is shown only through featWebView, so the plain label is removed from
	    // the layout.
	    featText.setVisibility(View.GONE);
	    featWebView = (WebView) findViewById(R.id.WebView_feat);
	    benefitWebView = (WebView) findViewById(R.id.WebView_ben);
	    privacyWebView = (WebView) findViewById(R.id.WebView_priv);
	    
	    featWebView.getSettings().setJavaScriptEnabled(true);
	    featWebView.setWebChromeClient(new WebChromeClient());
	    featWebView.getSettings().setLoadWithOverviewMode(true);
	    featWebView.getSettings().setUseWideViewPort(true);
	    featWebView.getSettings().setBuiltInZoomControls(true);
	    featWebView.getSettings().setDisplayZoomControls(false);
	    featWebView.getSettings().setDefaultFontSize(18);
	    // A 260 percent text zoom is applied only on SDK 19 and above; older devices keep just the
	    // default font size of 18 set above.
	    if (android.os.Build.VERSION.SDK_INT >= 19) {
				featWebView.getSettings().setTextZoom(260);
		}
	    featWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	    
	    benefitWebView.getSettings().setJavaScriptEnabled(true);
		// Setting a WebViewClient keeps link navigation inside these WebViews instead of handing
		// it to an external browser.
		benefitWebView.setWebViewClient(new WebViewClient());
		benefitWebView.getSettings().setLoadWithOverviewMode(true);
		benefitWebView.getSettings().setUseWideViewPort(true);
		
		privacyWebView.getSettings().setJavaScriptEnabled(true);
		privacyWebView.setWebViewClient(new WebViewClient());
		privacyWebView.getSettings().setLoadWithOverviewMode(true);
		privacyWebView.getSettings().setUseWideViewPort(true);
	    
	    applyButton = (Button) findViewById(R.id.button_apply);
	    applyButton.setOnClickListener(new DetailApplyClickListener(this));
	    // Only country code "1" keeps the button visible; INVISIBLE still reserves its space in
	    // the layout.
	    if (!CardListFragment.country.equals("1")){
	    	applyButton.setVisibility(View.INVISIBLE);
	    }
	    
	    //webview stuff
	    cardNameText.setText(cardName);
	    cardDescText.setText(cardDesc);
	    String fontFamily = "kievit_regular";
        String mimeType = "text/html";
        String encoding = "utf-8";
        // Only the feature text gets this page wrapper, with its font-face rule pointing at the
        // bundled asset and justified body text; the benefit and privacy strings are loaded
        // unwrapped.
        String text = "<html><head>"
                + "<style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/" + fontFamily + ".ttf\")}"
                + "body {font-family: MyFont;font-size: medium;text-align: justify;}"
                + "</style></head>"
                + "<body>"
                + cardFeat
                + "</body></html>";
        featWebView.loadDataWithBaseURL(null, text, mimeType, encoding, null);
        benefitWebView.loadDataWithBaseURL(null, cardBenefit, mimeType, encoding, null);
        privacyWebView.loadDataWithBaseURL(null, cardPrivacy, mimeType, encoding, null);
	    
	    // Both are already loaded but start GONE, taking no space until something makes them
	    // visible.
	    benefitWebView.setVisibility(View.GONE);
	    privacyWebView.setVisibility(View.GONE);

	    // The image load is skipped offline, and any exception from creating or starting the task
	    // is swallowed, so the rest of the screen still shows without the image.
	    if(isNetworkAvailable()){
	    	try{
		    ImageLoadTask loadthread = new ImageLoadTask(this,cardImage);
		    loadthread.execute(imageUrl);
	    	}catch (Exception e){}
	    }
	}
	
	/*
	 * Action Bar
	 */

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled, acting as back; every item returns true, so even
        // unhandled ones count as consumed.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return true;
    }
}
