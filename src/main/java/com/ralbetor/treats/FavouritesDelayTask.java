package com.ralbetor.treats;

import android.os.AsyncTask;

/**
 * Waits one second off the UI thread, then starts a fresh FavouritesTask and ends the list's
 * refresh state.
 */
final class FavouritesDelayTask extends AsyncTask {

	final PromotionFragment fragment;
	
	private FavouritesDelayTask(PromotionFragment paramPromotionFragment)
	{
		this.fragment = paramPromotionFragment;
	}

	FavouritesDelayTask(PromotionFragment paramPromotionFragment, byte paramByte)
	{
		this(paramPromotionFragment);
	}

	private static Void waitBeforeLoad() {
		try
		{
			// An interrupt cuts the wait short, and the load still starts in onPostExecute.
			Thread.sleep(1000L);
		}
		catch (InterruptedException localInterruptedException)
		{
		}
		return null;
	}

	protected final Object doInBackground(Object[] paramArrayOfObject)
	{
		return waitBeforeLoad();
	}

	protected final void onPostExecute(Object paramObject)
	{
		Void localVoid = (Void)paramObject;
		PromotionFragment localPromotionFragment = this.fragment;
		byte b = 0;
		// A new task is needed each time because an AsyncTask instance can run only once.
		FavouritesTask localFavouritesTask = new FavouritesTask(localPromotionFragment, b);
		Void[] arrayOfVoid = new Void[0];
		localFavouritesTask.execute(arrayOfVoid);
		com.handmark.pulltorefresh.library.PullToRefreshListView localVerticalListView = PromotionFragment.promoList;
		// This runs right after the load is queued, before its result arrives.
		localVerticalListView.onRefreshComplete();
		super.onPostExecute(localVoid);
	}
}
