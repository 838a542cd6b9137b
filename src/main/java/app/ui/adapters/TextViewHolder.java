/*
 * Holds a row's TextView so that reused rows skip findViewById.
 */
package app.ui.adapters;

import android.widget.TextView;

public final class TextViewHolder {
	
	public TextViewHolder(){}
	
	public TextView text;
}
