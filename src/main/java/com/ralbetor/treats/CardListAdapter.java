/*
 * Binds card rows, each a map of string keys to values, into list rows that show a title and a
 * network-loaded image, and shows at most ten of them. The constructor stores the list in a static
 * field and sets up the shared image loader. getView reuses recycled rows through a CardViewHolder
 * tag, fills them from the row map and attaches a CardListClickListener for each row. That
 * listener reads the same static list by position, so the list the latest adapter was built with
 * is the one every row click uses.
 */
package com.ralbetor.treats;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("rawtypes")
public final class CardListAdapter extends BaseAdapter {

	
    
	/**
	 *  ListView data objects
	 */
    LayoutInflater inflater;
    Context context;
	/**
	 * Holder of the row being bound; getView reassigns it on every call, so it refers to the
	 * current row only during that call.
	 */
	CardViewHolder holder = null;
	/**
	 * Static, so every CardListAdapter shares it and each new one's constructor replaces it;
	 * CardListClickListener reads it directly by position.
	 */
	@SuppressWarnings("unchecked")
	static ArrayList<HashMap<String, String>> cardList;
	/**
	 * Count returned once the list holds 10 or more cards; see getCount.
	 */
	static int displayLimit = 10;
	/**
	 * Map of the row last bound by getView or last tapped, since CardListClickListener overwrites
	 * it too.
	 */
	HashMap<String, String> currentItem = new HashMap<String, String>();
	com.nostra13.universalimageloader.core.ImageLoaderConfiguration config;
	com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	
	/**
	 *  Set display variables
	 */
	@SuppressWarnings("unchecked")
	public CardListAdapter(Context context, ArrayList<HashMap<String, String>> cardList) {
		this.context = context;
		CardListAdapter.cardList = cardList;
        inflater = (LayoutInflater)context.
                   getSystemService(Context.LAYOUT_INFLATER_SERVICE);     
        
    	// Setup image loader and display options
    	this.config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(this.context).build();  	
    	// Initialises the library-wide ImageLoader singleton with a default configuration built
    	// from this context.
    	com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(this.config);
		
    	com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder(); 
    	// Memory and disk caching let a row that scrolls back into view get its image from cache.
    	builder.cacheInMemory(true);
    	builder.cacheOnDisk(true);
		this.displayOptions = builder.build();		
	}

	@Override
	public int getCount() {
		// Show at most displayLimit cards
		if (cardList.size() < 10) {
			return cardList.size();
		}
		return displayLimit;					
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, not the row map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressWarnings("unchecked")
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        
		View vi = convertView;
		
		// Only a fresh row is inflated and searched for its child views; a recycled row already
		// carries its holder as its tag.
		if (convertView == null) {	  
			
        	// Display view and store view object to convertView when convertView is null 
            vi = inflater.inflate(R.layout.list_listview_card, parent, false);
            this.holder = new CardViewHolder();
             
            this.holder.layout = (RelativeLayout) vi.findViewById(R.id.RelativeLayout_list);
            this.holder.image = (ImageView) vi.findViewById(R.id.img);            
            this.holder.title = (TextView) vi.findViewById(R.id.txt);
            this.holder.checkBox = (CheckBox) vi.findViewById(R.id.itemCheckBox);
            
            // The tag is what lets the else branch recover the holder without calling findViewById
            // again.
            vi.setTag(this.holder);
            
       } 
        else 
            // Get view object from convertView when convertView is not null
            this.holder = (CardViewHolder) vi.getTag();
        
        // Set the content of the view
        this.currentItem = CardListAdapter.cardList.get(position);
        
        // Hide check box
        this.holder.checkBox.setVisibility(View.GONE);
                
		// The title and the image URL below are read from the row map with key names defined in
		// CardListFragment.
		this.holder.title.setText(this.currentItem.get(CardListFragment.cardNameKey));     
		       
		// The singleton is fetched and init is called with this adapter's config again before
		// every image request.
		this.imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		this.imageLoader.init(this.config);
		
		// start loading the image from the server and display once it completes
		this.imageLoader.displayImage(this.currentItem.get(CardListFragment.imageKey), this.holder.image, this.displayOptions);  	         

        // Capture button clicks
        vi.setOnClickListener(new CardListClickListener(this, position));               
        
       return vi;

    }
}
