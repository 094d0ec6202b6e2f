/*
 * Opens the shared picker for a category choice. When a network is available and no category load
 * is running, it clears the names and starts a new CategoryLoadTask, which fills the picker when
 * it finishes. It tags Done with "1" so that DoneClickListener copies the picked label onto the
 * category button.
 */
package com.ralbetor.treats;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

final class CategoryButtonListener
implements View.OnClickListener {
    final PromotionFilterFragment fragment;

    CategoryButtonListener(PromotionFilterFragment promotionFilterFragment) {
        this.fragment = promotionFilterFragment;
    }

    public final void onClick(View view) {
        this.fragment.picker.setVisibility(View.VISIBLE);
        this.fragment.doneButton.setVisibility(View.VISIBLE);
        if (this.fragment.isNetworkAvailable().booleanValue()) {
            // A tap while a load runs leaves that load to fill the names alone.
            if (this.fragment.categoryTask == null || this.fragment.categoryTask.getStatus() == AsyncTask.Status.FINISHED) {
                this.fragment.categoryNames.clear();
                this.fragment.categoryTask = (CategoryLoadTask) new CategoryLoadTask(this.fragment, (byte)0).execute(new Void[0]);
            }
        } else {
            // Offline, the picker still opens, showing whatever it held before.
            Toast.makeText(this.fragment.getActivity(), "No internet connection.", Toast.LENGTH_SHORT).show();
        }
        // Set even when offline or when a load is already running.
        this.fragment.doneButton.setTag("1");
    }
}
