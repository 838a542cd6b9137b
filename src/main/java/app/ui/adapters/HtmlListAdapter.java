/*
 * Renders each string in a list as HTML-styled text, one TextView per row. A new row is inflated
 * from layoutResource once, and its TextView is kept in a TextViewHolder tag so that reused rows
 * skip the lookup.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velnevio.avacme.R;

import java.util.List;

public final class HtmlListAdapter extends ArrayAdapter {
	
	/**
	 * getCount, getItem and getView read this list, not the one given to the constructor, so it
	 * must be set before the list is drawn.
	 */
	public List items;
	
	/**
	 * The layout used for new rows must contain a TextView with the id list_content.
	 */
	public int layoutResource;
	public HtmlListAdapter(final Context context, final int resource, final List licenseText) {
		super(context, resource, licenseText);
	}
	
	@Override
	public int getCount() {
		return this.items.size();
	}
	
	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public Object getItem(final int position) {
		return (String) this.items.get(position);
	}
	
	@Override
	public View getView(final int position, View v, final ViewGroup parent) {
		
		TextView text;
		
	     if (v == null) {
	    	 final LayoutInflater inflater = (LayoutInflater) getContext()
	             .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	         v = inflater.inflate(this.layoutResource, parent, false);
	         text = (TextView) v.findViewById(R.id.list_content);
	         
		 	 final TextViewHolder viewHolder = new TextViewHolder();
		 	 viewHolder.text = text;
		 	 v.setTag(viewHolder);
	     } else {
	    	 // A reused row carries the holder that was attached when it was first inflated.
	    	 text = ((TextViewHolder) v.getTag()).text;
	    }
	     
		 // Each item is parsed as HTML, so tags such as <b> show as styling.
		 text.setText(Html.fromHtml((String) this.items.get(position)));
	     
	     return v;
	}

}
