// Stand-in for Google Maps' GoogleMap (com.google.android.gms.maps). Draws nothing: keeps the markers
// and UI settings, and shows one marker's info window (the adapter's view, else its title and snippet)
// in the MapFragment's view, where a click reaches the info window click listener. Camera, map type
// and my-location calls change nothing. Calls the app wraps in try/catch RemoteException declare it.
package com.google.android.gms.maps;

import android.os.RemoteException;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_HYBRID = 4;

    private final FrameLayout view;
    private final List<Marker> markers = new ArrayList<Marker>();
    private final UiSettings uiSettings = new UiSettings();
    private int markersAdded;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private Marker infoWindowMarker;
    private boolean makingInfoWindow;

    GoogleMap(FrameLayout view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, "m" + markersAdded++, options);
        markers.add(marker);
        return marker;
    }

    public void clear() throws RemoteException {
        if (infoWindowMarker != null) {
            hideInfoWindow(infoWindowMarker);
        }
        markers.clear();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
    }

    public void setMyLocationEnabled(boolean enabled) throws RemoteException {
    }

    public void moveCamera(CameraUpdate update) {
    }

    public void animateCamera(CameraUpdate update) throws RemoteException {
        moveCamera(update);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) throws RemoteException {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    /** Marker.showInfoWindow: a call made while the adapter is making the window is ignored. */
    public void showInfoWindow(final Marker marker) {
        if (makingInfoWindow || !markers.contains(marker)) {
            return;
        }
        View window = null;
        makingInfoWindow = true;
        try {
            if (infoWindowAdapter != null) {
                window = infoWindowAdapter.getInfoWindow(marker);
                if (window == null) {
                    window = infoWindowAdapter.getInfoContents(marker);
                }
            }
        } finally {
            makingInfoWindow = false;
        }
        if (window == null) {
            TextView text = new TextView(view.getContext());
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onInfoWindowClickListener != null) {
                    onInfoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        view.removeAllViews();
        view.addView(window);
        infoWindowMarker = marker;
    }

    /** Marker.hideInfoWindow */
    public void hideInfoWindow(Marker marker) {
        if (infoWindowMarker == marker) {
            view.removeAllViews();
            infoWindowMarker = null;
        }
    }

    /** Marker.isInfoWindowShown */
    public boolean isInfoWindowShown(Marker marker) {
        return infoWindowMarker == marker;
    }

    public interface InfoWindowAdapter {
        /** A whole window; null lets getInfoContents make the contents of the default frame. */
        default View getInfoWindow(Marker marker) {
            return null;
        }

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }
}
