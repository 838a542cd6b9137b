/*
 * Holds one date row's text view and reports taps on the row to the owning adapter's
 * itemClickListener.
 */
package app.glance;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Display of a date in a calendar view day
 */
public final class GlanceDayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView dayText;
    public DateAdapter2 adapter;

    public GlanceDayViewHolder(View dayView) {
        super(dayView);
    }

    @Override
    public void onClick(View v) {
        // adapter must be set before a click arrives; DateAdapter2 sets it on creation. With no
        // listener the tap is ignored. Otherwise the listener gets a null parent, the row view,
        // its adapter position (RecyclerView.NO_POSITION once the holder has left the adapter) and
        // the item id.
        if(this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onItemClick(null, this.itemView, getAdapterPosition(), getItemId());
        }
    }
}
