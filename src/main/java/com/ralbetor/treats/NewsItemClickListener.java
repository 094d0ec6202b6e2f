/*
 * Opens NewsDetail for one tapped news row, passing its title, article, image URL and date as the
 * extras text_name, text_art, text_img and text_date.
 */
package com.ralbetor.treats;

import android.content.Intent;
import android.view.View;

final class NewsItemClickListener implements View.OnClickListener {
	final NewsAdapter adapter;
	private final String title;
	private final String article;
	private final String imageUrl;
	private final String date;
	
	NewsItemClickListener(NewsAdapter newsadapter, String title, String article, String imageUrl,
			String date) {
		super();
		adapter = newsadapter;
		this.title = title;
		this.article = article;
		this.imageUrl = imageUrl;
		this.date = date;
		
	}

	public final void onClick(View v) {
		// Uses the fragment's activity as the context, so the fragment must be attached when the
		// row is tapped.
		Intent newsIntent = new Intent(adapter.fragment.getActivity(),
				NewsDetail.class);
		newsIntent.putExtra("text_name", title);
		newsIntent.putExtra("text_art", article);
		newsIntent.putExtra("text_img", imageUrl);
		newsIntent.putExtra("text_date", date);
		adapter.fragment.startActivity(newsIntent);
	}
}
