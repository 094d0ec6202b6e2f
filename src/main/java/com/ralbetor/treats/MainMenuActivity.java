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

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationRequest;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Every analytics label is uppercased with the default locale, which is the lint check this
 * suppresses. For example, "Main Menu" becomes "MAIN MENU".
 */
@SuppressLint("DefaultLocale")
public class MainMenuActivity extends com.jeremyfeinstein.slidingmenu.lib.a.c
  implements com.google.android.gms.common.api.l, com.google.android.gms.common.api.n, com.google.android.gms.location.g {
    /**
     * Static so the static track* methods can reach it. TreatsApp.onCreate assigns it at the
     * process start, and onCreate again (the same tracker).
     */
    static Tracker tracker;
    com.google.android.gms.common.api.j apiClient;
    private LocationRequest locationRequest;
    protected NavigationDrawerFragment menuFragment;
    Handler handler = new Handler();
    Runnable locationRunnable = new DelayedLocationTask(this);
    /**
     * Shared between the location callback, the delayed task and the connection callback.
     * Whichever writes last wins.
     */
    static Location lastLocation;
    /**
     * Stays at this default until a reverse geocode finds an address, then takes that address's
     * country name.
     */
    static String country = "Malaysia";
    private int titleRes;

    /**
     * The title resource is stored here and applied in onCreate.
     */
    public MainMenuActivity(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context can only be replaced here, before any resources are read through it.
        super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(this.titleRes);

        // set the Behind View
        setBehindContentView(getLayoutInflater().inflate(R.layout.menu_frame, null));
        // A fresh menu fragment is created only on first launch. After a restore, the one the
        // fragment manager rebuilt is reused, so no second copy is stacked into menu_frame.
        if (savedInstanceState == null) {
            FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
            this.menuFragment = new NavigationDrawerFragment();
            t.replace(R.id.menu_frame, this.menuFragment);
            t.commit();
        } else {
            this.menuFragment = (NavigationDrawerFragment)this.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        }

        // The sliding menu must be configured after setBehindContentView has supplied its behind
        // view.
        SlidingMenu sm = this.a_3.b;
        sm.setShadowWidthRes(R.dimen.shadow_width);
        sm.setShadowDrawable(R.drawable.shadow);
        sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        sm.setFadeDegree(0.35F);
        sm.setTouchModeAbove(0);

        // Window.FEATURE_ACTION_BAR
        this.getWindow().requestFeature(8);

        // This relies on the action bar feature requested just above. bar is used without a null
        // check.
        final ActionBar bar = getActionBar();
        bar.setHomeButtonEnabled(true);
        bar.setDisplayHomeAsUpEnabled(true);
        // The transparent drawable keeps the home/up button clickable but shows no icon.
        bar.setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        bar.setTitle("TREATS");
        bar.show();


        locationRequest = LocationRequest.a();
        locationRequest.b();
        locationRequest.c();

        // Build the API client with the location API and this activity as its listeners
        com.google.android.gms.common.api.k builder = new com.google.android.gms.common.api.k(this);
        com.google.android.gms.common.api.c locationApi = com.google.android.gms.location.i.a;
        builder.c.put(locationApi, null);
        builder.a.addAll(locationApi.c);
        builder.j.add(this);
        builder.k.add(this);
        // At least one API must have been put into builder.c. The location API was added two lines
        // up.
        com.google.android.gms.common.internal.au.b(!builder.c.isEmpty(), "must call addApi() to add at least one API");
        com.google.android.gms.common.api.j client;
        // If e is non-negative, the new client is registered with the au instance under e.
        if (builder.e >= 0) {
            com.google.android.gms.common.api.au autoManager = com.google.android.gms.common.api.au.a(builder.d);
            com.google.android.gms.common.api.ag newClient = new com.google.android.gms.common.api.ag(builder.b.getApplicationContext(),
                    builder.h, builder.a(), builder.i, builder.c, builder.j, builder.k, builder.e, -1);
            autoManager.a(builder.e, newClient, builder.g);
            client = newClient;
        } else if (builder.f >= 0) {
            com.google.android.gms.common.api.ax retainer = com.google.android.gms.common.api.ax.a(builder.d);
            client = retainer.a(builder.f);
            if (client == null) {
                client = new com.google.android.gms.common.api.ag(builder.b.getApplicationContext(), builder.h, builder.a(), builder.i, builder.c,
                        builder.j, builder.k, -1, builder.f);
            }
            retainer.a(builder.f, client, builder.g);
        } else {
            // With neither index set, a plain client is built on builder.b rather than the
            // application context.
            client = new com.google.android.gms.common.api.ag(builder.b, builder.h, builder.a(), builder.i, builder.c, builder.j, builder.k, -1, -1);
        }
        apiClient = client;


        tracker = ((TreatsApp) getApplication()).getTracker(TrackerName.APP_TRACKER);
        tracker.enableAdvertisingIdCollection(true);
        tracker.set("&cd", "Main Menu".toUpperCase());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public final void a(int cause) {

    }

    @Override
    public final void a(Location location) {
        MainMenuActivity.lastLocation = location;
    }

    @Override
    public final void a(Bundle bundle) {
        try {
            lastLocation = com.google.android.gms.location.i.b.a(apiClient);

            if (lastLocation == null) {
                if (apiClient != null) {
                    com.google.android.gms.location.i.b.a(apiClient, locationRequest, this);
                    scheduleLocationUpdate(2000);
                }
            } else {
                scheduleLocationUpdate(500);
            }

        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removing the pending run first means at most one is ever queued. A second call restarts the
     * delay rather than adding another run.
     */
    private void scheduleLocationUpdate(int ms)
    {
        handler.removeCallbacks(locationRunnable);
        handler.postDelayed(locationRunnable, ms);
    }

    @Override
    public final void a(ConnectionResult connectionResult) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // Home and search are consumed here, and every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.a_3.b.b();
                break;
            case R.id.search:
                this.a_3.b.b(true);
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
        // Paired with apiClient.c() in onStop, so the two calls balance over each visible period.
        apiClient.b();
        // Paired with reportActivityStop in onStop for the same reason.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        apiClient.c();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    //region Analytics
    public static void trackAr() {
        tracker.set("&cd", "AR".toUpperCase());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void trackContactEmail() {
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
     * Event labels are the prefix plus the id, uppercased. For example, "12" gives "ADD FAV - 12",
     * and a null id gives "ADD FAV - NULL". The second value keeps its lowercase.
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
     * For example, id "7" gives "SETTING - CARDHOLDER - 7".
     */
    public static void trackSettingCardHolder(String cardId) {
        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(("Setting - CardHolder - " + cardId).toUpperCase())
                        .setAction("setting")
                        .build());
    }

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

    public static void trackSettingCountry(String id) {
        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(("Setting - Country - " + id).toUpperCase())
                        .setAction("setting")
                        .build());
    }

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

    public static void trackTutorial() {
        tracker.set("&cd", "Tutorial".toUpperCase());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    //endregion
}
