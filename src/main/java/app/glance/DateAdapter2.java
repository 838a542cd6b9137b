/*
 * Feeds a list of strings to a RecyclerView, one row per element, each inflated from
 * glance_day_item and shown in its glance_day text view. Creating a row also sets the text to
 * textColor and routes clicks on the row through a GlanceDayViewHolder, which reports them to
 * itemClickListener.
 */
package app.glance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.glance.DateItemClickListener;

import java.util.ArrayList;

public final class DateAdapter2 extends RecyclerView.Adapter {
    public int textColor;
    /**
     * Must be set before the adapter is used, because getItemCount dereferences it. Each element
     * is cast to String when bound.
     */
    public ArrayList items;
    public DateItemClickListener itemClickListener = null;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View dayRowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.glance_day_item, parent, false);
        // The color is applied once, when the row is created, and not in onBindViewHolder.
        // Changing textColor later only affects rows created afterwards.
        int textColor = this.textColor;
        GlanceDayViewHolder dayViewHolder = new GlanceDayViewHolder(dayRowView);
        dayRowView.setOnClickListener(dayViewHolder);
        // The holder needs this back-reference to reach itemClickListener when its row is tapped.
        dayViewHolder.adapter = this;

        dayViewHolder.dayText = dayRowView.findViewById(R.id.glance_day);
        dayViewHolder.dayText.setTextColor(textColor);

        return dayViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GlanceDayViewHolder dayHolder = (GlanceDayViewHolder) holder;
        String dateStr = (String) items.get(position);
        dayHolder.dayText.setText(dateStr);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
