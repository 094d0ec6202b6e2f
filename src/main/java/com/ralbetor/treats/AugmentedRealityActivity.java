/*
 * Builds an AR screen by stacking a camera preview, a drawn overlay and a right-aligned ruler with
 * a zoom slider, and keeps these in static fields that other classes read, as ZoomSeekBarListener
 * does with cameraSurface. Slider moves go through ZoomSeekBarListener back to updateZoom, which
 * pushes the radius, zoom text and progress into ArData. Accelerometer and magnetic field events
 * redraw the overlay, and a press is hit-tested against ArData's markers to call onMarkerSelected.
 * A screen wake lock is held from onResume to onPause.
 */
package com.ralbetor.treats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.ralbetor.treats.augmented_reality.camera.CameraSurface;
import com.ralbetor.treats.augmented_reality.data.ArData;
import com.ralbetor.treats.augmented_reality.marker.Marker;
import com.ralbetor.treats.augmented_reality.widget.VerticalTextView;

import java.text.DecimalFormat;
import java.util.Iterator;

@SuppressLint({"ClickableViewAccessibility"})
public class AugmentedRealityActivity extends ArOverlayActivity implements View.OnTouchListener {
    // Created in onCreate, acquired in onResume and released in onPause, so onCreate must run
    // before either.
    protected static PowerManager.WakeLock screenWakeLock = null;
    protected static CameraSurface cameraSurface = null;
    protected static SeekBar zoomSeekBar = null;
    protected static VerticalTextView distanceText = null;
    protected static LinearLayout rulerLayout = null;
    protected static AugmentedView augmentedView = null;
    protected static LinearLayout controlsLayout = null;
    private static final DecimalFormat distanceFormat = new DecimalFormat("#.##");
    private static final int overlayColor = Color.argb(125, 55, 55, 55);
    // Built once at class load: 5.0 formatted with #.## gives "5", so the label reads "5 km".
    private static final String distanceLabel = new StringBuilder().append(distanceFormat.format(5.0D)).append(" km").toString();
    public static boolean isTracking = false;
    public static boolean pointerEnabled = true;

    public static boolean rulerVisible = true;
    public static boolean showLabels = true;
    public static boolean showOverlay = true;
    public static boolean showGrid = true;
    public static boolean showRadar = true;
    // Created by the field initializer, so it exists before onCreate attaches it to the seek bar.
    private SeekBar.OnSeekBarChangeListener progressListener = new ZoomSeekBarListener(this);

    // Empty hook, called from onTouch with the first marker under a press; subclasses override it
    // to react.
    protected void onMarkerSelected(Marker marker) {
    }

    // Maps the seek bar position to a zoom value and hands it to the AR data.
    protected void updateZoom() {
        int progress = zoomSeekBar.getProgress();
        // The base is progress/20, so the 0 to 100 range gives 0 to 5 before offsets. Examples: 20
        // gives 1.0 + 0.9 = 1.9, 40 gives 2.0 + 0.5 = 2.5, and 75 gives 3.75 with no offset.
        float radius = progress / 20.0F;
        if (progress <= 25) {
            radius = (float) (radius + 0.9D);
        } else if ((progress > 25) && (progress <= 50)) {
            radius = (float) (radius + 0.5D);
        }
        ArData.setRadius(radius);
        // The #.## pattern turns 1.9 into "1.9" and 3.75 into "3.75", with at most two decimals.
        ArData.setZoomLevel(distanceFormat.format(radius));
        ArData.setZoomProgress(zoomSeekBar.getProgress());
    }

    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(newBase));
    }

    @SuppressLint({"ClickableViewAccessibility", "RtlHardcoded"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera surface is the content view, and the later views are stacked over it with
        // addContentView in call order.
        cameraSurface = new CameraSurface(this);
        setContentView(cameraSurface);
        augmentedView = new AugmentedView(this);
        augmentedView.setOnTouchListener(this);
        ViewGroup.LayoutParams overlayParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addContentView(augmentedView, overlayParams);

        rulerLayout = new LinearLayout(this);
        // Follows the static rulerVisible flag as it stands when the activity is created.
        rulerLayout.setVisibility(rulerVisible ? View.VISIBLE : View.GONE);
        rulerLayout.setOrientation(LinearLayout.VERTICAL);
        rulerLayout.setPadding(5, 5, 5, 5);
        rulerLayout.setBackgroundResource(R.drawable.arruler);

        distanceText = new VerticalTextView(this);
        distanceText.setText(distanceLabel);
        distanceText.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams distanceParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        distanceParams.gravity = Gravity.CENTER;
        rulerLayout.addView(distanceText, distanceParams);
        // The label is added to the ruler but kept gone.
        distanceText.setVisibility(View.GONE);

        zoomSeekBar = new SeekBar(this);
        zoomSeekBar.setMax(100);
        // Starts at 75, which updateZoom maps to radius 3.75.
        zoomSeekBar.setProgress(75);
        // Rotated 180 degrees, so rising progress runs the other way across the screen.
        zoomSeekBar.setRotation(180.0F);
        zoomSeekBar.setOnSeekBarChangeListener(this.progressListener);
        LinearLayout.LayoutParams seekBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        seekBarParams.gravity = Gravity.CENTER_HORIZONTAL;
        rulerLayout.addView(zoomSeekBar, seekBarParams);

        FrameLayout.LayoutParams rulerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rulerParams.gravity = Gravity.RIGHT;
        addContentView(rulerLayout, rulerParams);

        // Called directly because setProgress ran before the listener was attached, so nothing
        // else gives ArData the starting zoom.
        updateZoom();

        // FULL_WAKE_LOCK keeps the screen at full brightness while held. It is only created here
        // and is first acquired in onResume.
        screenWakeLock = ((PowerManager) getSystemService("power")).newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }

    public void onPause() {
        super.onPause();
        screenWakeLock.release();
    }

    public void onResume() {
        super.onResume();
        screenWakeLock.acquire();
    }

    public void onSensorChanged(SensorEvent sensorEvent) {
        // The superclass handles the event first. Only accelerometer and magnetic field events
        // then trigger a redraw of the overlay.
        super.onSensorChanged(sensorEvent);
        // postInvalidate allows redraws off the UI thread.
        if ((sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) || (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD))
            augmentedView.postInvalidate();
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN is handled.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // Markers are checked in ArData's order, and the first one containing the point takes
            // the press and consumes it.
            Iterator<Marker> markerIterator = ArData.getMarkers().iterator();
            while (markerIterator.hasNext()) {
                Marker marker = markerIterator.next();
                if (marker.containsPoint(motionEvent.getX(), motionEvent.getY())) {
                    onMarkerSelected(marker);
                    return true;
                }
            }
            // A press on no marker goes to the activity's own onTouchEvent, and its result is
            // returned.
            return super.onTouchEvent(motionEvent);
        }
        // Other actions return false, so the view does not consume them.
        return false;
    }
}
