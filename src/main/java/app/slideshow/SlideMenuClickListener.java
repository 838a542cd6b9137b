/*
 * Applies the colour held in value when a colour choice is clicked, then shows the selected-colour
 * view and hides the extra colours. setDrawColor receives 1 while the large stroke is active and 3
 * otherwise. Mode 0 also dismisses the slide select popup, and every other mode leaves it open.
 */
package app.slideshow;

import android.view.View;

import com.velnevio.mydefaultpname.SlideShowActivity;

/**
 * Handles clicks within a SlideShowActivity
 */
public final class SlideMenuClickListener implements android.view.View.OnClickListener
{
    public final String value;
    public final SlideShowActivity activity;
    public final int mode;

    public SlideMenuClickListener(final SlideShowActivity a, final String v, int mode)
    {
        this.mode = mode;
        this.activity = a;
        this.value = v;
    }

    @Override
    public final void onClick(final View v)
    {
        switch (mode)
        {
            case 0:
                final SlideShowActivity a = this.activity;

                // useLargeStroke is set by the toolbar's pen, pencil and highlighter actions, so
                // the last tool picked decides the first argument.
                if (a.useLargeStroke)
                {
                    a.setDrawColor(1, this.value);
                }
                else
                {
                    a.setDrawColor(3, this.value);
                }

                a.selectedColor.setVisibility(View.VISIBLE);
                a.moreColorsLayout.setVisibility(View.GONE);
                a.slideSelectPopup.dismiss();

                break;

            default:
                final SlideShowActivity ash = this.activity;

                if (ash.useLargeStroke)
                {
                    ash.setDrawColor(1, this.value);
                }
                else
                {
                    ash.setDrawColor(3, this.value);
                }

                ash.selectedColor.setVisibility(View.VISIBLE);
                ash.moreColorsLayout.setVisibility(View.GONE);

                break;
        }
    }

}
