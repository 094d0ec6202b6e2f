package com.ralbetor.treats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Builds drawer rows from MenuItem2 entries and highlights row 0 until the first menu click.
 */
@SuppressLint("InflateParams") public final class MenuAdapter extends ArrayAdapter<MenuItem2>{

	final NavigationDrawerFragment fragment;
	
	public MenuAdapter(NavigationDrawerFragment paramNavigationDrawerFragment, Context context)
	{
		// Resource 0 is passed because getView inflates R.layout.row itself.
		super(context, 0);
		this.fragment = paramNavigationDrawerFragment;
	}
	
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
	    View localView = paramView;
	    // A recycled row is reused, otherwise a new one is inflated with no parent.
	    if (localView == null)
	      localView = LayoutInflater.from(getContext()).inflate(R.layout.row, null);
	    ((ImageView)localView.findViewById(R.id.row_icon)).setImageResource(((MenuItem2)getItem(paramInt)).iconRes);
	    ((TextView)localView.findViewById(R.id.row_title)).setText(((MenuItem2)getItem(paramInt)).title);

	    // Every other row, and row 0 after the first click, is set transparent. This also resets
	    // recycled views that carried a highlight.
	    if ((this.fragment.firstRun) && (paramInt == 0)){
	    	NavigationDrawerFragment.highlight(localView);
	      NavigationDrawerFragment.firstRowView = localView;
	    }
	    else{
		NavigationDrawerFragment.unhighlight(localView);
	    }
	    return localView;
	}
}
