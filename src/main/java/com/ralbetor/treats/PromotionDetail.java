/*
 * Shows one promotion's details. onCreate reads the id, merchant name, distance, coordinates and
 * list type from the launching intent, binds the views and WebViews, and starts
 * PromotionDetailLoadTask when a network is up. populateViews then fills the views from the
 * promotion fields, and setupMap places a marker at promoLatLng. Every click goes through onClick,
 * which opens the voucher QR dialog, a share dialog, the favourite add or remove tasks, a maps
 * prompt, a call prompt or an email chooser. Before any external app starts, the two static flags
 * are set; onResume and onDestroy clear them again.
 */
package com.ralbetor.treats;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sromku.simple.fb.Permission;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements View.OnClickListener itself, so the phone and email texts and the claim, booking,
 * favourite, share and route buttons all share one onClick that dispatches on view id.
 */
public class PromotionDetail extends Activity implements View.OnClickListener {

    /**
     * These are views of activity_promotion_detail and are bound once in onCreate. populateViews
     * writes into them, so it needs onCreate to have run first.
     */
    RelativeLayout promoLayout;
    ImageView productImage;
    TextView nameText, discountText, distanceText, address1Text, address2Text, cityText, stateText, postcodeText, countryText,
            cardTypeText, phoneText, emailText;

    WebView termsWebView, descWebView;
    /**
     * voucherShareButton and voucherDismissButton belong to the voucher dialog and are bound only
     * when the claim dialog opens; the other buttons belong to the main layout.
     */
    Button shareButton, claimButton, bookingButton, favButton, routeButton, voucherShareButton, voucherDismissButton;

    // promotion details
    String promoId, campaignId, merchantName, address1, address2, city, state, postcode, country, phoneNo, email,
            fax, distance, discount, descHtml, termsHtml, imageUrl, promoInventory, offerPriceAmount, cardType,
            latitude, longitude, voucherCode, couponId, firstName, listType, serviceCharge, favStatus;
    int itemCount;
    // add/remove results (from the server's sessionid, message and success) and detail values kept but not shown
    String sessionId, message, regionId, value, valueType, promoStart, promoEnd;
    int success;

    JSONObject promoJson;
    JSONArray promoJsonArray;

    com.google.android.gms.maps.GoogleMap googleMap;
    /**
     * Built in onCreate from the lat and log extras. setupMap centres on it and navigateTo puts it
     * in the maps URL, so both need those extras to have been present.
     */
    LatLng promoLatLng;

    LocationManager locationManager;
    /**
     * Passed to requestLocationUpdates, which takes metres for distance and milliseconds for time:
     * at most one update every 10 seconds, and only after a 10 metre move.
     */
    final long locationMinDistance = 10;
    final long locationMinTime = 10000;
    /**
     * Registered in startLocationUpdates and removed again in onDestroy. The same instance must be
     * passed to both calls, which is why it is held in a final field.
     */
    final EmptyLocationListener locationListener = new EmptyLocationListener(this, (byte) 0);

    ProgressDialog progressDialog;

    HttpJsonClient jsonParser = new HttpJsonClient();
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Refreshed from the is_login preference on every favourite click, and false until then.
     */
    private Boolean isLoggedIn = false;

    String deviceId, userId, userEmail;

    /**
     * Static, so every instance of this screen shares them. onResume clears only
     * resumingFromExternal on the first return from an external app, so launchingExternal stays
     * true until the next ordinary resume.
     */
    static boolean launchingExternal = false,
            resumingFromExternal = false;

    // voucher dialog and shared image
    Dialog dialog;
    RelativeLayout voucherLayout;
    ImageView voucherImage;
    TextView voucherDescText, voucherTcText;
    /**
     * saveShareBitmap writes shareBitmap and savePromoBitmap writes promoBitmap. Each bitmap must
     * be set before its save method runs, since compress is called on it directly.
     */
    Bitmap shareBitmap, promoBitmap;
    /**
     * imageFile, outputStream and imageFileName describe the most recently saved JPEG. shareImage
     * rebuilds the file path from imageFileName alone.
     */
    FileOutputStream outputStream;
    File imageFile;
    String imageFileName;

    /**
     * Fetched again in onResume, so the Facebook helper is tied to the currently resumed activity.
     */
    private com.sromku.simple.fb.SimpleFacebook fbSession;

    /**
     * Renders the view into a new ARGB_8888 bitmap of its current size by drawing it onto a canvas
     * that wraps the bitmap. The view must already be laid out, because a zero width or height
     * makes createBitmap throw.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    // writes shareBitmap as a JPEG to the root of external storage
    static void saveShareBitmap(PromotionDetail detail) {
        // The name carries the current time in milliseconds, so saves made in different
        // milliseconds never overwrite each other. imageFileName is kept for shareImage.
        detail.imageFileName = "promo" + String.valueOf(System.currentTimeMillis()) + ".jpg";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The whole JPEG is built in memory at quality 100 first, so the file is written in one
        // call.
        detail.shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        detail.imageFile = new File(Environment.getExternalStorageDirectory() + File.separator + detail.imageFileName);
        try {
            // A failed createNewFile is only logged. Whether anything gets written is decided by
            // opening the FileOutputStream below.
            detail.imageFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            detail.outputStream = new FileOutputStream(detail.imageFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // If the file cannot be opened, the method returns before writing anything.
            return;
        }
        try {
            try {
                detail.outputStream.write(bytes.toByteArray());
            } finally {
                // close runs in finally, so the stream is released even when write throws. Either
                // IOException is logged and swallowed.
                detail.outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // writes promoBitmap as a JPEG to the root of external storage
    static void savePromoBitmap(PromotionDetail detail) {
        // Follows the same steps as saveShareBitmap but for promoBitmap. Both methods overwrite
        // the shared imageFile, outputStream and imageFileName fields, so the last save wins.
        detail.imageFileName = "promo" + String.valueOf(System.currentTimeMillis()) + ".jpg";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        detail.promoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        detail.imageFile = new File(Environment.getExternalStorageDirectory() + File.separator + detail.imageFileName);
        try {
            detail.imageFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            detail.outputStream = new FileOutputStream(detail.imageFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        try {
            try {
                detail.outputStream.write(bytes.toByteArray());
            } finally {
                detail.outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes voucherCode as a 512 by 512 QR matrix and copies it into an RGB_565 bitmap, set bits
     * black and clear bits white. voucherImage must already be bound to the voucher dialog. An
     * encoding failure is logged and leaves the image empty.
     */
    private void showQrCode() {
        QRCodeWriter writer = new QRCodeWriter();
        try {
            BitMatrix bitMatrix = writer.encode(voucherCode, BarcodeFormat.QR_CODE, 512, 512);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            // At the requested size this loop makes 512 × 512 = 262144 setPixel calls, one per
            // module pixel, running column by column.
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            voucherImage.setImageBitmap(bmp);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the promotion fields into the views. The product image loads asynchronously through
     * ImageLoadTask3, and only when a network is up. All the setters run inside one try whose
     * exceptions are swallowed, so an exception in one step, such as a null listType or a distance
     * that is not a number, leaves every later view in that block unset.
     */
    public final void populateViews() {
        if (isOnline()) {
            try {
                new ImageLoadTask3(this, productImage).execute(imageUrl);
            } catch (Exception e) {
            }
        }

        try {
            nameText.setText(merchantName);
            discountText.setText(discount);
            // Wraps the description fragment in a full page that declares the bundled
            // kievit_regular font from the app's assets as MyFont, justified at medium size. The
            // terms page below uses the same wrapper.
            String descPage = "<html><head><style type=\"text/css\">@font-face {"
                    + "font-family: MyFont;"
                    + "src: url(\"file:///android_asset/fonts/kievit_regular.ttf\")"
                    + "}"
                    + "body {"
                    + "font-family: MyFont;"
                    + "font-size: medium;"
                    + "text-align: justify;"
                    + "}"
                    + "</style></head>"
                    + "<body>"
                    + descHtml
                    + "</body></html>";
            descWebView.loadDataWithBaseURL(null, descPage, "text/html", "utf-8", null);
            // favlist and arlist pass distance as a plain number and get it rounded to at most two
            // decimals with a km suffix: "3.14159" becomes "3.14 km" and "2.5" becomes "2.5 km".
            // promolist, maplist and clusterlist show the string as given, and any other type
            // leaves the distance view untouched.
            if (listType.equals("promolist")) {
                distanceText.setText(distance);
            }
            if (listType.equals("favlist")) {
                DecimalFormat numberFormat = new DecimalFormat("##.##");
                double km = Double.parseDouble(distance);
                String kmText = numberFormat.format(km);
                distanceText.setText(kmText + " km");
            }
            if (listType.equals("maplist")) {
                distanceText.setText(distance);
            }
            if (listType.equals("arlist")) {
                DecimalFormat numberFormat = new DecimalFormat("##.##");
                double km = Double.parseDouble(distance);
                String kmText = numberFormat.format(km);
                distanceText.setText(kmText + " km");
            }
            if (listType.equals("clusterlist")) {
                distanceText.setText(distance);
            }
            address1Text.setText(address1);
            address2Text.setText(address2);
            cityText.setText(city);
            stateText.setText(state);
            postcodeText.setText(postcode);
            countryText.setText(country);
            phoneText.setText(phoneNo);
            emailText.setText(email);
            cardTypeText.setText(" * Applicable for " + cardType);
            String termsPage = "<html><head><style type=\"text/css\">@font-face {"
                    + "font-family: MyFont;"
                    + "src: url(\"file:///android_asset/fonts/kievit_regular.ttf\")"
                    + "}"
                    + "body {"
                    + "font-family: MyFont;"
                    + "font-size: medium;"
                    + "text-align: justify;"
                    + "}"
                    + "</style></head>"
                    + "<body>"
                    + termsHtml
                    + "</body></html>";
            termsWebView.loadDataWithBaseURL(null, termsPage, "text/html", "utf-8", null);
        } catch (Exception ex) {
        }
        // Runs after the try, so a null or blank cardType always clears the " * Applicable for
        // ..." text, even when the block above stopped early.
        if (cardType == null || cardType.trim().isEmpty()) {
            cardTypeText.setText("");
        }
        // With no voucher, the claim button is collapsed to a 10 pixel black strip with no text
        // rather than being hidden. onClick also ignores claim clicks in that case.
        if (voucherCode == null || voucherCode.trim().isEmpty()) {
            claimButton.setText("");
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) claimButton.getLayoutParams();
            params.height = 10;
            claimButton.setLayoutParams(params);
            claimButton.setBackgroundColor(Color.BLACK);
        }
    }

    /**
     * Builds a Google Maps URL from the last network-provider fix and promoLatLng, then opens it
     * in the Maps app. Access "A" gives a route from the current position to the promotion; "B"
     * gives just a pin at the promotion. locationManager is set only by startLocationUpdates, so
     * that must have run first. Without a cached fix, only a toast is shown.
     */
    protected final void navigateTo(String access) {
        String url = null;

        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            float myLatitude = (float) location.getLatitude();
            float myLongitude = (float) location.getLongitude();
            if (access.equals("A")) {
                // Locale.ENGLISH keeps a dot as the decimal separator in %f, which prints six
                // decimals. A promotion at 3.139, 101.687 therefore yields
                // daddr=3.139000,101.687000 (Destination).
                url = String.format(
                        Locale.ENGLISH,
                        "http://maps.google.com/maps?saddr=%f,%f(%s)&daddr=%f,%f (%s)",
                        myLatitude,
                        myLongitude,
                        "Departure",
                        promoLatLng.latitude,
                        promoLatLng.longitude,
                        "Destination");
            }
            if (access.equals("B")) {
                url = String.format(Locale.ENGLISH,
                        "http://maps.google.com/?q=%f,%f",
                        promoLatLng.latitude,
                        promoLatLng.longitude);
            }
            // Both flags are set before startActivity, so onResume can tell a return from Maps
            // apart from an ordinary resume.
            launchingExternal = true;
            resumingFromExternal = true;
            Intent navLauncher = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Pins the intent to the Maps activity by class name, so the URL opens in that app
            // rather than a browser. If that activity is absent, startActivity throws
            // ActivityNotFoundException.
            navLauncher.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            startActivity(navLauncher);

        } else {
            Toast.makeText(this, "Unable to fetch the current location.", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("DefaultLocale")
    final void shareImage(String query, String postText) {
        try {
            // The flags are set before any filtering, so they stay set even when nothing is
            // launched.
            launchingExternal = true;
            resumingFromExternal = true;
            final List<Intent> targetShareIntents = new ArrayList<Intent>();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            List<ResolveInfo> resInfos = getPackageManager()
                    .queryIntentActivities(shareIntent, 0);
            if (!resInfos.isEmpty()) {
                for (ResolveInfo resInfo : resInfos) {
                    Intent targetedShareIntent = new Intent(
                            android.content.Intent.ACTION_SEND);
                    targetedShareIntent.setType("image/*");
                    if (resInfo.activityInfo.packageName.toLowerCase()
                            .contains(query)
                            || resInfo.activityInfo.name.toLowerCase()
                            .contains(query)) {
                        targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, postText);
                        targetedShareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(Environment.getExternalStorageDirectory() + File.separator + imageFileName)));
                        targetedShareIntent.setPackage(resInfo.activityInfo.packageName);
                        targetShareIntents.add(targetedShareIntent);
                    }
                }
                // With no match, the user sees "No <query> app installed." and no chooser opens.
                if (targetShareIntents.isEmpty()) {
                    Toast.makeText(this, "No " + query + " app installed.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The first matching intent becomes the chooser's main target and the rest are
                // added as EXTRA_INITIAL_INTENTS, so the chooser lists only the matching apps.
                Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "Select app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[0]));
                startActivity(chooserIntent);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with CalligraphyContextWrapper lets the calligraphy library
        // apply its fonts to the views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Gets the map from the R.id.map fragment and turns off its zoom buttons. It then drops a
     * marker titled merchantName at promoLatLng with the info window open, routes info-window
     * clicks to MapMarkerClickListener, and moves the camera there at zoom 16 with a 30 degree
     * tilt. Every exception, including one from a missing fragment, is swallowed and leaves the
     * map as it was.
     */
    public final void setupMap() {
        try {
            googleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
            com.google.android.gms.maps.UiSettings uiSettings = googleMap.getUiSettings();
            try {
                uiSettings.setZoomControlsEnabled(false);
            } catch (RemoteException e) {
                // RemoteException is a checked exception, so it is rethrown unchecked and then
                // caught by the outer catch.
                throw new RuntimeRemoteException(e);
            }
            if (googleMap != null) {
                googleMap.addMarker(new MarkerOptions().title(merchantName).position(promoLatLng)).showInfoWindow();
                googleMap.setOnInfoWindowClickListener(new MapMarkerClickListener(this));
                CameraPosition.Builder cameraPositionBuilder =
                        new CameraPosition.Builder();
                cameraPositionBuilder.target = promoLatLng;
                cameraPositionBuilder.zoom = 16.0F;
                cameraPositionBuilder.tilt = 30.0F;
                CameraPosition cameraPosition = cameraPositionBuilder.build();
                googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Must run before navigateTo, which reads the last fix from the locationManager set here.
     * Updates go to the listener field and stop in onDestroy.
     */
    public final void startLocationUpdates() {
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, locationMinTime, locationMinDistance, locationListener);
    }

    /**
     * Acts only when MainActivity.sessionId is empty. It wipes every entry in userPrefs, stores
     * is_login as false, and starts SignInAll with the action bar off. The second setFlags call
     * replaces the first, so the launch uses NEW_TASK with CLEAR_TASK and starts sign-in as a
     * fresh task.
     */
    public final void redirectToSignIn() {
        if (MainActivity.sessionId.equals("")) {
            prefs = getSharedPreferences("userPrefs", MODE_PRIVATE);
            prefsEditor = prefs.edit();
            prefsEditor.clear();
            prefsEditor.commit();
            prefsEditor.putBoolean("is_login", false);
            prefsEditor.commit();
            Intent outAct = new Intent(this, SignInAll.class);
            outAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            outAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            outAct.putExtra("actionbar", "off");
            startActivity(outAct);
        }
    }

    /**
     * Returns true when the active network is connected or connecting. With no active network,
     * getActiveNetworkInfo returns null, the resulting exception is caught, and the answer is
     * false.
     */
    public final boolean isOnline() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            return connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded to SimpleFacebook so that results from its login or publish screens reach the
        // library.
        com.sromku.simple.fb.SimpleFacebook.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.button_claim:
                // The claim dialog opens only when there is a voucher code to encode.
                if (voucherCode != null && !voucherCode.trim().isEmpty()) {
                    dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_voucher);
                    dialog.setCancelable(true);
                    dialog.show();
                    // Views are looked up in the dialog after setContentView. showQrCode runs only
                    // after voucherImage is bound, because it draws into it.
                    voucherLayout = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout_voucher);
                    voucherImage = (ImageView) dialog.findViewById(R.id.imageView_voucher);
                    voucherDescText = (TextView) dialog.findViewById(R.id.textView_desc);
                    voucherTcText = (TextView) dialog.findViewById(R.id.textView_tc);
                    voucherShareButton = (Button) dialog.findViewById(R.id.button_share);
                    voucherShareButton.setOnClickListener(new ShareClickListener(this));
                    voucherDismissButton = (Button) dialog.findViewById(R.id.button_dismiss);
                    voucherDismissButton.setOnClickListener(new DetailDismissListener(this));
                    showQrCode();
                    voucherDescText.setText(merchantName);
                    voucherTcText.setText(discount);
                }
                break;
            case R.id.button_share:
                // Opens a share dialog whose three buttons get OpenMapsListener,
                // TwitterShareListener and DialogCloseListener, each also given shareDialog.
                Dialog shareDialog = new Dialog(this);
                shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                shareDialog.setContentView(R.layout.dialog_share);
                shareDialog.setCancelable(true);
                shareDialog.show();
                Button facebookButton = (Button) shareDialog.findViewById(R.id.button_facebook);
                facebookButton.setOnClickListener(new OpenMapsListener(this, shareDialog));
                Button twitterButton = (Button) shareDialog.findViewById(R.id.button_twitter);
                twitterButton.setOnClickListener(new TwitterShareListener(this, shareDialog));
                Button dialogCloseButton = (Button) shareDialog.findViewById(R.id.button_dismiss);
                dialogCloseButton.setOnClickListener(new DialogCloseListener(this, shareDialog));
                break;
            case R.id.button_booking:
            // The booking case falls through into the favourite logic; bookingButton itself is
            // hidden in onCreate.
            case R.id.button_fav:
                prefs = getSharedPreferences("userPrefs", MODE_PRIVATE);
                prefsEditor = prefs.edit();
                isLoggedIn = prefs.getBoolean("is_login", false);
                if (isLoggedIn) {
                    userId = prefs.getString("user_id", "");
                    userEmail = prefs.getString("user_email", "");
                    // favButton's tag chooses the action: "remove" starts RemoveFavouriteTask,
                    // "add" or no tag starts AddFavouriteTask2, and any other tag does nothing.
                    if (favButton.getTag() != null) {
                        if (favButton.getTag().equals("remove")) {
                            new RemoveFavouriteTask(this, (byte) 0).execute();
                        }
                        if (favButton.getTag().equals("add")) {
                            new AddFavouriteTask2(this, (byte) 0).execute();
                        }
                    } else {
                        new AddFavouriteTask2(this, (byte) 0).execute();
                    }
                } else {
                    // The same SignInPromptListener instance handles both the YES and the NO
                    // button.
                    SignInPromptListener signInListener = new SignInPromptListener(this);
                    new AlertDialog.Builder(this)
                            .setTitle("Login Required")
                            .setMessage("You need to Login before you can save a favourite. Would you like to Login now?")
                            .setPositiveButton("YES", signInListener)
                            .setNegativeButton("NO", signInListener)
                            .show();
                }
                break;
            case R.id.button_route:
                // The maps prompt appears only with a network, and CallConfirmListener receives
                // both answers.
                if (isOnline()) {
                    CallConfirmListener callConfirmListener = new CallConfirmListener(this);
                    new AlertDialog.Builder(this)
                            .setMessage("Do you want to open Google Map now?")
                            .setPositiveButton("YES", callConfirmListener)
                            .setNegativeButton("NO", callConfirmListener)
                            .show();
                } else {
                    Toast.makeText(this, "Internet connection is required!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.textView_no1:
                // Nothing is shown for a missing or blank number; otherwise the number is padded
                // with blank lines in the dialog message.
                if (phoneNo != null && !phoneNo.trim().isEmpty()) {
                    CallPhoneListener callPhoneListener = new CallPhoneListener(this);
                    new AlertDialog.Builder(this)
                            .setMessage("\n" + phoneNo + "\n")
                            .setPositiveButton("Call", callPhoneListener)
                            .setNegativeButton("Cancel", callPhoneListener)
                            .show();
                }
                break;
            case R.id.textView_email1:
                if (email != null && !email.trim().isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // message/rfc822 narrows the chooser to apps that handle email, with subject
                    // and body left empty. A missing handler is reported by a toast.
                    intent.setType("message/rfc822");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "");
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    try {
                        launchingExternal = true;
                        resumingFromExternal = true;
                        startActivity(Intent.createChooser(intent, "Send mail..."));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // get data passed from previous activity
        Bundle bundle = getIntent().getExtras();
        // Without extras, promoLatLng stays null. With extras, lat and log must be numeric
        // strings, because Double.parseDouble throws on null or other text and onCreate would
        // fail.
        if (bundle != null) {
            promoId = bundle.getString("id");
            merchantName = bundle.getString("merchantname");
            distance = bundle.getString("distance");
            latitude = bundle.getString("lat");
            longitude = bundle.getString("log");
            listType = bundle.getString("type");
            double lat = Double.parseDouble(latitude);
            double lon = Double.parseDouble(longitude);
            promoLatLng = new LatLng(lat, lon);
        }

        // requestFeature must come before setContentView, which is why the action bar is set up
        // before the layout is inflated. The icon is replaced by a transparent drawable so only
        // the title shows.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        getActionBar().setTitle(merchantName);
        getActionBar().show();
        setContentView(R.layout.activity_promotion_detail);

        MainMenuActivity.trackPromotionDetail();
        // The tracking label joins merchant name and id, so merchant "Cafe" with id "42" gives
        // "Cafe - 42".
        MainMenuActivity.trackPromoDetail(merchantName + " - " + promoId);

        Permission[] permissions = new Permission[]{
                Permission.USER_PHOTOS,
                Permission.EMAIL,
                Permission.PUBLISH_ACTION
        };

        com.sromku.simple.fb.SimpleFacebookConfiguration.Builder cb = new com.sromku.simple.fb.SimpleFacebookConfiguration.Builder();
        cb.appId = "YOUR_FACEBOOK_APP_ID";
        cb.namespace = "YOUR_FACEBOOK_NAMESPACE";
        // The configuration with photo, email and publish permissions is set before getInstance is
        // called.
        com.sromku.simple.fb.SimpleFacebook.setConfiguration(cb.setPermissions(permissions).build());
        fbSession = com.sromku.simple.fb.SimpleFacebook.getInstance(this);

        deviceId = MainActivity.getDeviceId(this);

        //initialize views
        promoLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_promo);
        // The promotion layout starts invisible.
        promoLayout.setVisibility(View.INVISIBLE);
        productImage = (ImageView) findViewById(R.id.imageView_product);
        nameText = (TextView) findViewById(R.id.textView_name);
        discountText = (TextView) findViewById(R.id.textView_discount);
        distanceText = (TextView) findViewById(R.id.textView_distance);
        address1Text = (TextView) findViewById(R.id.textView_address1);
        address2Text = (TextView) findViewById(R.id.textView_address2);
        cityText = (TextView) findViewById(R.id.textView_city1);
        stateText = (TextView) findViewById(R.id.textView_state1);
        postcodeText = (TextView) findViewById(R.id.textView_postcode1);
        countryText = (TextView) findViewById(R.id.textView_country1);
        phoneText = (TextView) findViewById(R.id.textView_no1);
        emailText = (TextView) findViewById(R.id.textView_email1);
        cardTypeText = (TextView) findViewById(R.id.textView_cardtype);
        phoneText.setOnClickListener(this);
        emailText.setOnClickListener(this);
        claimButton = (Button) findViewById(R.id.button_claim);
        bookingButton = (Button) findViewById(R.id.button_booking);
        favButton = (Button) findViewById(R.id.button_fav);
        shareButton = (Button) findViewById(R.id.button_share);
        routeButton = (Button) findViewById(R.id.button_route);
        claimButton.setOnClickListener(this);
        bookingButton.setOnClickListener(this);
        favButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        routeButton.setOnClickListener(this);
        // bookingButton is wired to onClick but removed from the layout.
        bookingButton.setVisibility(View.GONE);

        // terms and conditions
        termsWebView = (WebView) findViewById(R.id.WebView_tc);
        // Both WebViews use overview mode with a wide viewport and no zoom controls, and both
        // bypass the cache.
        termsWebView.getSettings().setJavaScriptEnabled(true);
        termsWebView.setWebChromeClient(new WebChromeClient());
        termsWebView.getSettings().setLoadWithOverviewMode(true);
        termsWebView.getSettings().setUseWideViewPort(true);
        termsWebView.getSettings().setBuiltInZoomControls(false);
        termsWebView.getSettings().setDisplayZoomControls(false);
        termsWebView.getSettings().setDefaultFontSize(16);
        // setTextZoom is applied only on API 19 and above: 240 percent for the terms and 260
        // percent for the description, on top of default sizes of 16 and 18.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            termsWebView.getSettings().setTextZoom(240);
        }
        termsWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // description
        descWebView = (WebView) findViewById(R.id.WebView_desc);
        descWebView.getSettings().setJavaScriptEnabled(true);
        descWebView.setWebChromeClient(new WebChromeClient());
        descWebView.getSettings().setLoadWithOverviewMode(true);
        descWebView.getSettings().setUseWideViewPort(true);
        descWebView.getSettings().setBuiltInZoomControls(false);
        descWebView.getSettings().setDisplayZoomControls(false);
        descWebView.getSettings().setDefaultFontSize(18);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            descWebView.getSettings().setTextZoom(260);
        }
        descWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Without a network, the details are never requested and the views keep their layout
        // defaults.
        if (isOnline()) {
            new PromotionDetailLoadTask(this, (byte) 0).execute();
        } else {
            Toast.makeText(this, "Internet connection is required!", Toast.LENGTH_SHORT).show();
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        favStatus = tracker.getSource();
        // When the analytics source is "fav", the favourite button is hidden. getSource must not
        // return null here, because isEmpty is called on the result first.
        if (!favStatus.isEmpty() && favStatus.equals("fav")) {
            favButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // locationManager is null unless startLocationUpdates ran, so updates are removed only in
        // that case.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        // Clearing both static flags keeps a later instance from inheriting a pending external
        // launch.
        resumingFromExternal = false;
        launchingExternal = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            // The action-bar home button behaves like Back.
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the Facebook helper again for this activity.
        fbSession = com.sromku.simple.fb.SimpleFacebook.getInstance(this);
        // On the first resume after an external launch, only resumingFromExternal is cleared. For
        // example, after Maps returns, the first resume leaves launchingExternal true and the
        // second sets it false.
        if (resumingFromExternal) {
            resumingFromExternal = false;
        } else {
            launchingExternal = false;
        }
    }
}
