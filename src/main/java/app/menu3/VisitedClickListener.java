/*
 * Applies the row's booth state and redraws the tapped control; a row without booth state ignores
 * the tap. A plain ImageView gets the green visited icon when isEnabled reports true, and the
 * plain icon otherwise. For a LinearLayout, every ImageView child is tinted instead: custom icons
 * use the row's position value, and others use colour 0.
 */
package app.menu3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.schedule.MenuItemState;
import com.velnevio.avacme.R;

public final class VisitedClickListener implements View.OnClickListener {

    public final ListItemHolder owner;

    public VisitedClickListener(ListItemHolder listItemHolder) {
        this.owner = listItemHolder;
    }

    
    @Override
    public void onClick(View view) {
        ListItemHolder owner = this.owner;
        MenuItemState menuItemState = owner.booth;
        if (menuItemState != null) {
            menuItemState.apply();
            if (view instanceof ImageView) {
                // isEnabled is read after apply, so the icon reflects the updated state.
                int n = owner.booth.isEnabled() ? R.drawable.menu2iconvisitedgreen : R.drawable.menu2iconvisited;
                ((ImageView) view).setImageResource(n);
            } else if (view instanceof LinearLayout) {
                for (int i = 0;i<((LinearLayout) view).getChildCount();i++) {
                    if (((LinearLayout) view).getChildAt(i) instanceof ImageView) {
                        ImageView imgView = (ImageView)((LinearLayout) view).getChildAt(i);
                        if (owner.isCustomIcon()) {
                            imgView.setColorFilter(owner.getPosition());
                        } else {
                            imgView.setColorFilter(0);
                        }
                    }
                }
            }
        }
    }
}
