/*
 * Base activity that sets up a sliding navigation drawer and action bar, builds a Google Play
 * services client for the fused location provider, and sends Google Analytics screen views and
 * events. The location path runs onStart, then connect, then onConnected, which uses the cached
 * fix or requests updates and posts DelayedLocationTask through the Handler; that task reads the
 * static lastLocation and starts a ReverseGeocodeTask, which writes the static country. The static
 * tracker serves every track method and must be assigned in onCreate before any of them runs.
 */
package com.ralbetor.treats;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.AutoManageHelper;
import com.google.android.gms.common.api.ClientRetainer;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClientImpl;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

/**
 * The lint suppression covers the many toUpperCase() calls below, which use the default locale
 * rather than an explicit Locale.
 */
@SuppressLint("DefaultLocale")
public class MainMenuActivity extends SlidingFragmentActivity
  implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Static so the static track* methods can reach it. TreatsApp.onCreate assigns it at the
     * process start, and onCreate again (the same tracker).
     */
    static Tracker tracker;
    /**
     * Built in onCreate, connected in onStart and disconnected in onStop; DelayedLocationTask also
     * reads it for getLastLocation.
     */
    GoogleApiClient apiClient;
    /**
     * Passed to requestLocationUpdates only when no cached fix exists at connection time.
     */
    private LocationRequest locationRequest;
    protected NavigationDrawerFragment menuFragment;
    /**
     * Created on the thread that constructs the activity, the main thread, so locationRunnable
     * runs there and starts its AsyncTask from the main thread.
     */
    Handler handler = new Handler();
    /**
     * One reused instance, so scheduleLocationUpdate can cancel a pending post before adding a new
     * one.
     */
    Runnable locationRunnable = new DelayedLocationTask(this);
    /**
     * Shared across instances: set by onConnected and onLocationChanged, read by
     * DelayedLocationTask; null until some fix arrives.
     */
    static Location lastLocation;
    /**
     * Starts as Malaysia and is overwritten with the country name of the first address
     * ReverseGeocodeTask resolves.
     */
    static String country = "Malaysia";
    private int titleRes;

    /**
     * Android creates activities through a no-argument constructor, so a subclass supplies its
     * title string resource here; onCreate applies it with setTitle.
     */
    public MainMenuActivity(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to views inflated
        // by this activity.
        super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(this.titleRes);

        // set the Behind View
        setBehindContentView(getLayoutInflater().inflate(R.layout.menu_frame, null));
        // A fresh start adds the drawer fragment; after a restore the fragment manager has already
        // recreated it, so it is only looked up, which avoids a second copy in menu_frame.
        if (savedInstanceState == null) {
            FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
            this.menuFragment = new NavigationDrawerFragment();
            t.replace(R.id.menu_frame, this.menuFragment);
            t.commit();
        } else {
            this.menuFragment = (NavigationDrawerFragment)this.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        }

        SlidingMenu sm = this.helper.slidingMenu;
        sm.setShadowWidthRes(R.dimen.shadow_width);
        sm.setShadowDrawable(R.drawable.shadow);
        sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        sm.setFadeDegree(0.35F);
        // TOUCHMODE_MARGIN lets the menu be dragged open only from the screen edge, not from
        // anywhere on the content above.
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

        this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

        // The calls below assume getActionBar is non-null, which depends on the action bar feature
        // requested just above.
        final ActionBar bar = getActionBar();
        bar.setHomeButtonEnabled(true);
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        bar.setTitle("TREATS");
        bar.show();


        // The request is created here but used later, in onConnected, once the client reports a
        // connection.
        locationRequest = LocationRequest.create();
        locationRequest.b();
        locationRequest.c();

        // Build the API client with the location API and this activity as its listeners
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        Api locationApi = LocationServices.API;
        // Registering LocationServices.API with no options, its scopes, and this activity in both
        // listener lists is what routes onConnected and onConnectionFailed back to this class.
        builder.apis.put(locationApi, null);
        builder.scopes.addAll(locationApi.scopes);
        builder.connectionCallbacks.add(this);
        builder.connectionFailedListeners.add(this);
        // At least one API must have been put into builder.apis. The location API was added two lines
        // up.
        Preconditions.checkState(!builder.apis.isEmpty(), "must call addApi() to add at least one API");
        GoogleApiClient client;
        // If autoManageId is non-negative, the new client is registered with the activity's
        // AutoManageHelper under that id.
        if (builder.autoManageId >= 0) {
            AutoManageHelper autoManager = AutoManageHelper.getInstance(builder.activity);
            GoogleApiClientImpl newClient = new GoogleApiClientImpl(builder.context.getApplicationContext(),
                    builder.looper, builder.buildClientSettings(), builder.accountName, builder.apis, builder.connectionCallbacks, builder.connectionFailedListeners, builder.autoManageId, -1);
            autoManager.manage(builder.autoManageId, newClient, builder.unresolvedConnectionFailedListener);
            client = newClient;
        } else if (builder.retainId >= 0) {
            ClientRetainer retainer = ClientRetainer.getInstance(builder.activity);
            // An existing client retained under this id is reused; only when none exists is a new
            // one built, and either way it is retained again under the same id.
            client = retainer.getClient(builder.retainId);
            if (client == null) {
                client = new GoogleApiClientImpl(builder.context.getApplicationContext(), builder.looper, builder.buildClientSettings(), builder.accountName, builder.apis,
                        builder.connectionCallbacks, builder.connectionFailedListeners, -1, builder.retainId);
            }
            retainer.retainClient(builder.retainId, client, builder.unresolvedConnectionFailedListener);
        } else {
            // With neither id set, a plain client is built on builder.context rather than the
            // application context.
            client = new GoogleApiClientImpl(builder.context, builder.looper, builder.buildClientSettings(), builder.accountName, builder.apis, builder.connectionCallbacks, builder.connectionFailedListeners, -1, -1);
        }
        apiClient = client;


        tracker = ((TreatsApp) getApplication()).getTracker(TrackerName.APP_TRACKER);
        tracker.enableAdvertisingIdCollection(true);
        // The screen field is set to MAIN MENU before sending, so this first screen view is
        // recorded under that name.
        tracker.set("&cd", "Main Menu".toUpperCase());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public final void onConnectionSuspended(int cause) {

    }

    @Override
    public final void onLocationChanged(Location location) {
        // Each update overwrites the shared fix; the next DelayedLocationTask run geocodes
        // whatever value is current then.
        MainMenuActivity.lastLocation = location;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        try {
            // Example: with a cached fix, DelayedLocationTask runs 500 ms later and geocodes it;
            // with none, updates are requested and the task runs after 2000 ms, by which time
            // onLocationChanged may have filled lastLocation, else the task tries getLastLocation
            // again and does nothing if it is still null.
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);

            if (lastLocation == null) {
                if (apiClient != null) {
                    LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
                    scheduleLocationUpdate(2000);
                }
            } else {
                scheduleLocationUpdate(500);
            }

        } catch(Exception ex) {
            // Exceptions from the provider, such as a SecurityException when location permission
            // is missing, are caught and logged so onConnected never throws.
            ex.printStackTrace();
        }
    }

    private void scheduleLocationUpdate(int ms)
    {
        // Removing first keeps at most one pending run, so a second onConnected restarts the delay
        // instead of queueing two geocodes.
        handler.removeCallbacks(locationRunnable);
        handler.postDelayed(locationRunnable, ms);
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the items inflated from R.menu.main appear.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // Home toggles the drawer and search opens the secondary menu, both reported as handled;
        // any other id goes to the superclass and its answer is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.helper.slidingMenu.toggle();
                break;
            case R.id.search:
                this.helper.slidingMenu.showSecondaryMenu(true);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with apiClient.disconnect() in onStop, so the two calls balance over each visible period.
        apiClient.connect();
        // Paired with reportActivityStop in onStop for the same reason.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        apiClient.disconnect();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    //region Analytics
    public static void trackAr() {
        // Screen helpers set the &cd screen-name field on the shared tracker and then send a hit;
        // the field stays set, so later hits from this tracker carry AR until another screen is
        // set.
        tracker.set("&cd", "AR".toUpperCase());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void trackContactEmail() {
        // Event helpers send only a category and an action; tracker is used without a null check,
        // so it must already be assigned.
        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("CONTACT - EMAIL".toUpperCase())
                        .setAction("contact")
                        .build());
    }

    public static void trackContactTelCc() {
        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("CONTACT - TEL CC".toUpperCase())
                        .setAction("contact")
                        .build());
    }

    public static void trackContactTelLost() {
        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("CONTACT - TEL LOST".toUpperCase())
                        .setAction("contact")
                        .build());
    }

    public static void trackAbout() {
        tracker.set("&cd", "About".toUpperCase());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * The path is appended before upper-casing, so home/deals is sent as ADD FAV - HOME/DEALS, and
     * a null path appears as NULL.
     */
    public static void trackAddFav(String path) {
        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(("ADD FAV - " + path).toUpperCase())
                        .setAction("add fav")
                        .build());
    }

    public static void trackCardList() {
        tracker.set("&cd", "CardList".toUpperCase());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void trackCardListDetail() {
        tracker.set("&cd", "CardList Detail".toUpperCase());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void trackContactUs() {
        tracker.set("&cd", "ContactUs".toUpperCase());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void trackFavourites() {
        tracker.set("&cd", "Favourites".toUpperCase());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void trackMap() {
        tracker.set("&cd", "Map".toUpperCase());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Upper-casing the whole category also changes the id: promo id ab12 is sent as PROMO DETAIL -
     * AB12, so ids that differ only in case are merged.
     */
    public static void trackPromoDetail(String promoId) {
        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(("PROMO DETAIL - " + promoId).toUpperCase())
                        .setAction("click")
                        .build());
    }

    public static void trackPromotionDetail() {
        tracker.set("&cd", "Promotion Detail".toUpperCase());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void trackPromotionList() {
        tracker.set("&cd", "Promotion List".toUpperCase());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void trackProfile() {
        tracker.set("&cd", "Profile".toUpperCase());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void trackRemoveFav(String promoId) {
        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(("REMOVE FAV - " + promoId).toUpperCase())
                        .setAction("remove fav")
                        .build());
    }

    public static void trackRoute(String promoId) {
        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(("ROUTE - " + promoId).toUpperCase())
                        .setAction("route")
                        .build());
    }

    public static void trackSetting() {
        tracker.set("&cd", "Setting".toUpperCase());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Mixed-case prefixes are upper-cased too, so the category starts SETTING - CARDHOLDER - and
     * is followed by the upper-cased id.
     */
    public static void trackSettingCardHolder(String cardId) {
        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(("Setting - CardHolder - " + cardId).toUpperCase())
                        .setAction("setting")
                        .build());
    }

    /**
     * The five card-type helpers differ only in the number inside the category; for example,
     * trackSettingCardType3 with id x sends SETTING - CARDTYPE3 - X.
     */
    public static void trackSettingCardType1(String cardTypeId) {
        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(("Setting - CardType1 - " + cardTypeId).toUpperCase())
                        .setAction("setting")
                        .build());
    }

    public static void trackSettingCardType2(String cardTypeId) {
        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(("Setting - CardType2 - " + cardTypeId).toUpperCase())
                        .setAction("setting")
                        .build());
    }

    public static void trackSettingCardType3(String cardTypeId) {
        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(("Setting - CardType3 - " + cardTypeId).toUpperCase())
                        .setAction("setting")
                        .build());
    }

    public static void trackSettingCardType4(String cardTypeId) {
        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(("Setting - CardType4 - " + cardTypeId).toUpperCase())
                        .setAction("setting")
                        .build());
    }

    public static void trackSettingCardType5(String cardTypeId) {
        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(("Setting - CardType5 - " + cardTypeId).toUpperCase())
                        .setAction("setting")
                        .build());
    }

    /**
     * Reports the chosen country under SETTING - COUNTRY; it does not change the static country
     * field.
     */
    public static void trackSettingCountry(String id) {
        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(("Setting - Country - " + id).toUpperCase())
                        .setAction("setting")
                        .build());
    }

    /**
     * The Facebook and Twitter share helpers use the same share action and differ only by the FB
     * or TWI prefix.
     */
    public static void trackShareFb(String promoId) {
        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(("SHARE FB - " + promoId).toUpperCase())
                        .setAction("share")
                        .build());
    }

    public static void trackShareTwi(String promoId) {
        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(("SHARE TWI - " + promoId).toUpperCase())
                        .setAction("share")
                        .build());
    }

    public static void trackTerms() {
        tracker.set("&cd", "Terms".toUpperCase());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Like the other screen helpers, this leaves &cd set to TUTORIAL for later hits.
     */
    public static void trackTutorial() {
        tracker.set("&cd", "Tutorial".toUpperCase());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    //endregion
}
