/*
 * Posts the saved country code as region_id through the fragment's HttpJsonClient on a background
 * thread. It writes the results straight into PromotionFilterFragment's fields: categoryJson,
 * categoryArray, categoryList and categoryNames. The return value is always null, so loadState is
 * the only outcome onPostExecute can read.
 */
package com.ralbetor.treats;

import android.app.AlertDialog;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * Loads the categories for the saved country code and fills the filter picker. Any failure ends
 * in the certificate alert.
 */
final class CategoryLoadTask
extends AsyncTask<Object, Object, Object> {
    final PromotionFilterFragment fragment;

    private CategoryLoadTask(PromotionFilterFragment promotionFilterFragment) {
        this.fragment = promotionFilterFragment;
    }

    /**
     * The byte argument is ignored; it only gives the package-visible constructor its own
     * signature.
     */
    CategoryLoadTask(PromotionFilterFragment promotionFilterFragment, byte by) {
        this(promotionFilterFragment);
    }

    /**
     * Every exception is caught and the method returns null. When a failure comes partway through
     * the loop, the names already appended stay in categoryNames while loadState stays 0.
     */
    private Void loadCategories() {
        try {
            // 0 until every element has parsed, so any failure ends in the alert.
            this.fragment.loadState = 0;
            ArrayList arrayList = new ArrayList();
            arrayList.add(new BasicNameValuePair("region_id", this.fragment.savedCountryCode));
            // categoryJson first holds the whole response and is then reused for each element in
            // turn.
            this.fragment.categoryJson = this.fragment.client.requestJson("https://www.rewards-app.example/android/promo_cat.php", "POST", arrayList);
            this.fragment.categoryList = new ArrayList();
            // A response without "categorylist" throws JSONException here, before any name is
            // added.
            this.fragment.categoryArray = this.fragment.categoryJson.getJSONArray("categorylist");
            int index = 0;
            while (index < this.fragment.categoryArray.length()) {
                HashMap hashMap = new HashMap();
                this.fragment.categoryJson = this.fragment.categoryArray.getJSONObject(index);
                String idValue = this.fragment.categoryJson.getString("id");
                hashMap.put("id", idValue);
                String categoryValue = this.fragment.categoryJson.getString("category");
                // The category name is also stored under the key "regionid" in the row map.
                hashMap.put("regionid", categoryValue);
                this.fragment.categoryList.add(hashMap);
                String categoryName = this.fragment.categoryJson.getString("category");
                // Names are appended in server order, so a name's index is its picker position in
                // showCategoryPicker.
                this.fragment.categoryNames.add(categoryName);
                ++index;
            }
            // Reached only after every element parsed.
            this.fragment.loadState = 1;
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
            this.fragment.loadState = 0;
            return null;
        }
        return null;
    }

    protected final Object doInBackground(Object ... params) {
        return this.loadCategories();
    }

    /**
     * Runs on the UI thread after the background work, and reads the loadState it left behind.
     */
    protected final void onPostExecute(Object result) {
        if (this.fragment.loadState == 0) {
            try {
                SslAlertListener3 sslAlertListener3 = new SslAlertListener3(this);
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity()).setTitle("Alert");
                String message = "Invalid SSL Certificate connection detected. This connection will not continue";
                builder.setMessage(message).setPositiveButton("OK", sslAlertListener3).show();
                return;
            }
            catch (Exception exception) {}
            return;
        }
        // Reached only when loadState is 1, i.e. every element parsed.
        this.fragment.showCategoryPicker();
    }

    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
