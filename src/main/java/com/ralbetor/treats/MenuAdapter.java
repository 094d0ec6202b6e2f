/*
 * Builds the drawer menu rows from MenuItem2 entries, inflating R.layout.row when no recycled view
 * is given and filling in its icon and title. While the fragment's firstRun flag is set, row 0 is
 * highlighted and stored as firstRowView. Any other case clears the background, since a recycled
 * view may still carry an earlier highlight.
 */
package com.ralbetor.treats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

@SuppressLint("InflateParams") public final class MenuAdapter extends ArrayAdapter<MenuItem2>{

	final NavigationDrawerFragment fragment;
	
	public MenuAdapter(NavigationDrawerFragment fragment, Context context)
	{
		super(context, 0);
		this.fragment = fragment;
	}
	
	public final View getView(int position, View convertView, ViewGroup parent)
	{
	    View row = convertView;
	    if (row == null)
	      row = LayoutInflater.from(getContext()).inflate(R.layout.row, null);
	    ((ImageView)row.findViewById(R.id.row_icon)).setImageResource(getItem(position).iconRes);
	    ((TextView)row.findViewById(R.id.row_title)).setText(getItem(position).title);

	    if ((this.fragment.firstRun) && (position == 0)){
	    	NavigationDrawerFragment.highlight(row);
	      NavigationDrawerFragment.firstRowView = row;
	    }
	    else{
		NavigationDrawerFragment.unhighlight(row);
	    }
	    return row;
	}
}
