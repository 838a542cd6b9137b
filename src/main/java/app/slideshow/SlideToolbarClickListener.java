/*
 * Runs one toolbar action chosen by the integer given at construction. Action 0 shows the inline
 * extra colours, and 2 shows them in a bottom popup over a dismisser view. Action 1 enters erase
 * mode and 3 adds a navigation fragment for the current event. Actions 4 and 5 select pen and
 * pencil drawing with small and large stroke, and any other value selects the highlighter.
 */
package app.slideshow;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.navigation.NavigationFragment;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.base.BaseActivity;

public final class SlideToolbarClickListener implements android.view.View.OnClickListener
{
    public final int action;
    public final SlideShowActivity activity;

    public SlideToolbarClickListener(final SlideShowActivity a, final int action)
    {
        this.action = action;
        this.activity = a;
    }

    @Override
    public final void onClick(final View v)
    {
        final int slideAction = this.action;
        final SlideShowActivity sActivity = this.activity;

        switch (slideAction)
        {
            case 0:

                // SlideMenuClickListener reverses both visibilities after a colour is picked.
                sActivity.selectedColor.setVisibility(View.GONE);
                sActivity.moreColorsLayout.setVisibility(View.VISIBLE);

                break;

            case 1:
                sActivity.enterEraseMode();
                sActivity.selectDrawTool(sActivity.drawEraser, R.drawable.ic_eraser);
                break;
            case 2:
                // Show the cancel dismisser
                if (sActivity.slideSelectPopup == null)
                {
                    sActivity.slideSelectPopup = new PopupWindow(sActivity.popupLayout);
                    sActivity.slideSelectPopup.setHeight(LayoutParams.WRAP_CONTENT);
                    sActivity.slideSelectPopup.setWidth(LayoutParams.WRAP_CONTENT);
                }

                // The dismisser is shown and raised above other views before the popup appears.
                sActivity.dismisser.setVisibility(View.VISIBLE);
                sActivity.dismisser.bringToFront();
                // The popup is anchored with bottom gravity and offset by the colour picker
                // image's height.
                sActivity.slideSelectPopup.showAtLocation(sActivity.colorPickerImage, Gravity.BOTTOM, 0, sActivity.colorPickerImage.getHeight());
                break;
            case 3:
                // The clicked view's context must be a BaseActivity for this cast to succeed.
                FragmentManager fragmentManager = ((BaseActivity) v.getContext()).getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                String eventId = sActivity.getConference().getEventId();
                Fragment fragment = new NavigationFragment();
                Bundle bundle = new Bundle();
                // The event id is passed under "eventIdExtra". The fragment goes into
                // navContainerId and onto the back stack, so Back removes it.
                bundle.putString("eventIdExtra", eventId);
                fragment.setArguments(bundle);
                FragmentType type = FragmentType.NAVIGATION_FRAG;
                transaction.add(R.id.navContainerId, fragment, type.getName());
                transaction.addToBackStack(type.getName());
                transaction.commit();

                break;
            case 4:
                // useLargeStroke later decides which first argument SlideMenuClickListener passes
                // to setDrawColor; the pen clears it.
                sActivity.useLargeStroke = false;
                sActivity.enterDrawMode();
                sActivity.selectDrawTool(sActivity.drawPen, R.drawable.ic_pen);
                break;

            case 5:
                // The pencil sets the large stroke before entering draw mode.
                sActivity.useLargeStroke = true;
                sActivity.enterDrawMode();
                sActivity.selectDrawTool(sActivity.drawPencil, R.drawable.ic_pencil);
                break;

            default:
                // The highlighter always clears the large stroke.
                sActivity.useLargeStroke = false;
                sActivity.enterHighlightMode();
                sActivity.selectDrawTool(sActivity.drawMarker, R.drawable.ic_highlighter);
                break;

        }
    }
}
