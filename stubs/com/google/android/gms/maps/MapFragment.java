// Stand-in for Google Maps' MapFragment (com.google.android.gms.maps), as an android.app.Fragment: its
// view is an empty frame, where the map shows info windows; nothing else is drawn.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        map = new GoogleMap(view);
        return view;
    }

    /** The map, or null before the fragment has its view. */
    public final GoogleMap getMap() {
        return map;
    }
}
