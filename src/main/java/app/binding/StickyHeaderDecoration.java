/*
 * RecyclerView decoration that draws section header labels over the list. A caller-set list of
 * SectionLabel objects, indexed by adapter position, drives both overrides. getItemOffsets leaves
 * headerHeight of space above flagged positions. onDrawOver inflates one shared header view on
 * first use, then, for each visible child, relabels that view and draws it above the child when
 * the text changes or the position is flagged. With sticky on, headers are clamped so they never
 * go above the top edge.
 */
package app.binding;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.avacme.R;

import java.util.List;


public final class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    public final int backgroundColor;
    /**
     * Gap reserved above flagged rows in getItemOffsets.
     */
    public final int headerHeight;
    /**
     * Height forced on the header text view, and how far above each child's top the header is
     * drawn.
     */
    public final int headerMeasuredHeight;
    public final int textColor;
    public final boolean sticky;
    /**
     * Null until a caller sets it; while null, no offsets are added and no headers are drawn,
     * though the header view is still inflated.
     */
    public List sections;
    public View headerView;
    public TextView headerText;

    /**
     * Defaults to a black background, white text and clamped drawing.
     */
    public StickyHeaderDecoration(int height) {
        this(height, Color.BLACK, Color.WHITE, true);
    }

    /**
     * headerHeight comes from topInset and the measured height from leftInset, whereas the
     * four-argument form uses one value for both.
     */
    public StickyHeaderDecoration(SectionHeaderStyle style) {
        headerHeight = style.topInset;
        headerMeasuredHeight = style.leftInset;
        sticky = style.enabled;
        backgroundColor = style.darkColor;
        textColor = style.lightColor;
    }

    public StickyHeaderDecoration(
            int topInset,
            int darkColor,
            int lightColor,
            boolean sticky
    ) {
        headerHeight = topInset;
        headerMeasuredHeight = topInset;
        this.sticky = sticky;
        backgroundColor = darkColor;
        textColor = lightColor;
    }

    @Override
    public final void getItemOffsets(
            Rect outRect,
            View view,
            RecyclerView parent,
            RecyclerView.State state
    ) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Reserve room above items that start a new section
        if (sections != null && position >= 0 && position < sections.size() && ((SectionLabel) sections.get(position)).sticky) {
            // Positions outside the list keep the offsets super left.
            outRect.top = headerHeight;
        }
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Inflate, measure and lay out the header view once
        if (headerView == null) {
            headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_section_header, parent, false);
            headerView.setBackground(new ColorDrawable(backgroundColor));
            headerText = headerView.findViewById(R.id.section_header_tv);
            ((RecyclerView.LayoutParams) headerText.getLayoutParams()).height = headerMeasuredHeight;
            headerText.setTextColor(textColor);
            View header = this.headerText;
            // Specs come from the parent's exact width and height less padding, combined with the
            // text view's layout params, so the forced height becomes an exact measure.
            header.measure(ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY), parent.getPaddingLeft() + parent.getPaddingRight(), (header.getLayoutParams()).width), ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.EXACTLY), parent.getPaddingTop() + parent.getPaddingBottom(), (header.getLayoutParams()).height));
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        if (sections != null) {
            // Tracks the last drawn text, so children in the same section share one header unless
            // a child is flagged.
            CharSequence lastLabel = "";
            for (int i = 0; i < parent.getChildCount(); ++i) {
                View child = parent.getChildAt(i);
                // Children with no adapter position give a negative value and are skipped.
                int adapterPos = parent.getChildAdapterPosition(child);
                if (adapterPos >= 0 && adapterPos < sections.size()) {
                    SectionLabel label = (SectionLabel) sections.get(adapterPos);
                    CharSequence labelText = label.text;
                    // Text is set on the one shared view before the draw decision, so that view is
                    // reused for every header.
                    headerText.setText(labelText);
                    if (!lastLabel.equals(labelText) || ((SectionLabel) sections.get(adapterPos)).sticky) {
                        View header = headerView;
                        // Restoring afterwards undoes the translation, so each header is placed
                        // from the canvas origin.
                        canvas.save();
                        if (sticky) {
                            // With headerMeasuredHeight 48, a child at top 30 draws its header at
                            // 0 rather than -18, and a child at top 200 draws it at 152.
                            canvas.translate(0.0f, Math.max(0, child.getTop() - headerMeasuredHeight));
                        } else {
                            // Unclamped, the same child at top 30 draws its header at -18, partly
                            // off screen.
                            canvas.translate(0.0f, child.getTop() - headerMeasuredHeight);
                        }
                        header.draw(canvas);
                        canvas.restore();
                        lastLabel = labelText;
                    }
                }
            }
        }
    }

}
