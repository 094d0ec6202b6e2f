/*
 * Waits about one second on a background thread, then on the UI thread starts a new FavouritesTask
 * for the same fragment and marks the refresh of PromotionFragment's static promoList complete.
 */
package com.ralbetor.treats;

import android.os.AsyncTask;

final class FavouritesDelayTask extends AsyncTask {

	final PromotionFragment fragment;
	
	private FavouritesDelayTask(PromotionFragment fragment)
	{
		this.fragment = fragment;
	}

	FavouritesDelayTask(PromotionFragment fragment, byte unused)
	{
		this(fragment);
	}

	private static Void waitBeforeLoad() {
		try
		{
			// An interruption ends the wait early and is swallowed, so the reload still runs.
			Thread.sleep(1000L);
		}
		catch (InterruptedException e)
		{
		}
		return null;
	}

	protected final Object doInBackground(Object[] params)
	{
		return waitBeforeLoad();
	}

	protected final void onPostExecute(Object result)
	{
		new FavouritesTask(this.fragment, (byte) 0).execute(new Void[0]);
		PromotionFragment.promoList.onRefreshComplete();
		super.onPostExecute(result);
	}
}
