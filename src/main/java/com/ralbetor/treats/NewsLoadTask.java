package com.ralbetor.treats;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Shows a blocking progress dialog, loads news in the background, then shows the list or the
 * server message.
 */
public final class NewsLoadTask extends AsyncTask {
	final NewsListFragment fragment;

	public NewsLoadTask(NewsListFragment newslistfragment) {
		super();
		fragment = newslistfragment;
	}

	protected final Object doInBackground(Object[] params) {
		fragment.loadNews();
		return null;
	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// Left or rotated away while loading: the fragment has no activity, and the dialog's
		// window went with the old one.
		if (fragment.getActivity() == null)
			return;
		fragment.progressDialog.dismiss();
		// On failure the toast shows the reply's message, or "Please try again" when none was read.
		if (fragment.success == 1) {
			NewsListFragment.displayNews(fragment);

		} else {
			Toast.makeText(fragment.getActivity(), fragment.message, Toast.LENGTH_SHORT)
					.show();
		}

	}

	protected final void onPreExecute() {
		super.onPreExecute();
		fragment.progressDialog = new ProgressDialog(fragment.getActivity());
		fragment.progressDialog.setMessage("Loading..");
		fragment.progressDialog.setIndeterminate(false);
		// Cannot be cancelled, so the user waits until onPostExecute dismisses it.
		fragment.progressDialog.setCancelable(false);
		fragment.progressDialog.show();
	}

}
