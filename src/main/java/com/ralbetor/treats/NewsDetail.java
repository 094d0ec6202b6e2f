/*
 * Reads the title, article, image URL and date from the intent extras and builds an action bar
 * with an up button. It then shows the text, with the article rendered as HTML, and starts
 * ImageLoadTask2 for the image only when a network is up.
 */
package com.ralbetor.treats;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows one news item from the extras NewsItemClickListener sends.
 */
public class NewsDetail extends Activity {

	TextView titleText, dateText, articleText;
	ImageView newsImage;
	String newsTitle, newsArticle, imageUrl, newsDate;

	private boolean isNetworkAvailable() {
		try {
			ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// When there is no active network, getActiveNetworkInfo returns null and this throws;
			// the catch returns false.
			return conMgr.getActiveNetworkInfo().isConnectedOrConnecting();
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		newsTitle = getIntent().getStringExtra("text_name");
		newsArticle = getIntent().getStringExtra("text_art");
		imageUrl = getIntent().getStringExtra("text_img");
		newsDate = getIntent().getStringExtra("text_date");

		// requestFeature must come before setContentView, so the action bar is configured before
		// the layout is set.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		ActionBar ab = getActionBar();
		ab.setHomeButtonEnabled(true);
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("Latest News");
		setContentView(R.layout.activity_news_detail);

		newsImage = (ImageView) findViewById(R.id.imageView_news);
		titleText = (TextView) findViewById(R.id.textView_newstitle);
		dateText = (TextView) findViewById(R.id.textView_newsdate);
		articleText = (TextView) findViewById(R.id.textView_newsarticle);
		titleText.setText(newsTitle);
		dateText.setText(newsDate);
		// The article is parsed as HTML, so its tags format the text instead of showing as
		// characters.
		articleText.setText(Html.fromHtml(newsArticle));
		if (isNetworkAvailable()) {
			new ImageLoadTask2(this, newsImage).execute(imageUrl);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		// Every menu item is reported as handled, not only home.
		return true;
	}
}
