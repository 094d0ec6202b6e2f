/*
 * Runs the same category request as CategoryLoadTask, but for PromotionMapView. It posts
 * view.regionId and writes into the view's json, categoryList, categoryArray and categoryNames.
 * Success is judged afterwards by whether categoryNames is empty, not by a state flag.
 */
package com.ralbetor.treats;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

final class MapCategoryLoadTask
extends AsyncTask<Object, Object, Object> {
    final PromotionMapView view;

    private MapCategoryLoadTask(PromotionMapView promotionMapView) {
        this.view = promotionMapView;
    }

    /**
     * The byte argument is ignored; it only distinguishes the package-visible constructor.
     */
    MapCategoryLoadTask(PromotionMapView promotionMapView, byte by) {
        this(promotionMapView);
    }

    /**
     * Always returns null; the typed exceptions are logged and the catch-all is silent, so the
     * shared view fields are the only result.
     */
    private Void loadCategories() {
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("region_id", this.view.regionId));
            this.view.json = this.view.client.requestJson("https://www.rewards-app.example/android/promo_cat.php", "POST", params);
            this.view.categoryList = new ArrayList();
            this.view.categoryArray = this.view.json.getJSONArray("categorylist");
            int index = 0;
            while (index < this.view.categoryArray.length()) {
                HashMap categoryRow = new HashMap();
                // view.json first holds the full response and is then overwritten with each
                // element.
                this.view.json = this.view.categoryArray.getJSONObject(index);
                String idValue = this.view.json.getString("id");
                categoryRow.put("id", idValue);
                String categoryValue = this.view.json.getString("category");
                categoryRow.put("regionid", categoryValue);
                this.view.categoryList.add(categoryRow);
                String categoryName = this.view.json.getString("category");
                // Appends without clearing first, so any names already in categoryNames stay ahead
                // of the new ones.
                this.view.categoryNames.add(categoryName);
                ++index;
            }
        }
        catch (JSONException exception) {
            exception.printStackTrace();
            return null;
        }
        catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
            return null;
        }
        catch (ClientProtocolException exception) {
            exception.printStackTrace();
            return null;
        }
        catch (IOException exception) {
            exception.printStackTrace();
            return null;
        }
        catch (Exception exception) {
            return null;
        }
        return null;
    }

    protected final Object doInBackground(Object ... params) {
        return this.loadCategories();
    }

    /**
     * Runs even when loading failed. With no category loaded the picker is hidden and a toast
     * shown; otherwise setupCategoryPicker may see a partial list.
     */
    protected final void onPostExecute(Object result) {
        // An empty list covers both a failed request and a response with zero categories.
        if (this.view.categoryNames.isEmpty()) {
            this.view.numberPicker.setVisibility(View.GONE);
            this.view.doneButton.setVisibility(View.GONE);
            Toast.makeText(this.view, "Please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        this.view.setupCategoryPicker();
    }

    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
