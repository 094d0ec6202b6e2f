package com.ralbetor.treats;

import android.os.AsyncTask;
import android.view.View;

final class CardTypeInitTask extends AsyncTask<Void, Void, Void> {
	
	final CardTypeMain activity;

	CardTypeInitTask(final CardTypeMain activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final Void doInBackground(Void ... arg0) {
		// The card names load here, off the UI thread.
		new CardListLoader(this).run();
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {			
		// cardTypeNames[0] throws on an empty list. The exception is ignored and the card name view
		// keeps its text.
		try {										
			activity.updateCardTypePicker();
			activity.addButton.setVisibility(View.VISIBLE);
			String cardName = String.valueOf(activity.cardTypeNames[0]);
			activity.cardNameView.setText(cardName);
		} catch (Exception e) {}
	}
}
