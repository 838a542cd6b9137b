/*
 * Sizes and places the home screen's ad once the menu image is measured, just before it is first
 * drawn. It works out how far the scaled bitmap is inset inside the menu image and sets the ad's
 * left and bottom margins to that inset plus 20 pixels. It then sizes the sponsor image to a 700
 * by 300 shape based on the menu image, and finally shows the ad.
 */
package app.home.listeners;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velnevio.mydefaultpname.home.HomeActivity;

import app.dispatch5.ActivityHolder;

public final class HomeAdSizer implements ViewTreeObserver.OnPreDrawListener {
	public final View view;
	public final ActivityHolder activityHolder;
	
	public HomeAdSizer(ActivityHolder activityHolder, View view) {
		this.view = view;
		this.activityHolder = activityHolder;
	}

    @Override
    public boolean onPreDraw() {
    	
    	final ActivityHolder holder = activityHolder;
    	
    	((HomeActivity) holder.target).menuImage.getViewTreeObserver().removeOnPreDrawListener(this);
    	int holderHeight = ((HomeActivity) holder.target).menuImage.getMeasuredHeight();
    	int holderWidth = ((HomeActivity) holder.target).menuImage.getMeasuredWidth();
    	
    	final View ad = view;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ad.getLayoutParams();
		ImageView menuImage = ((HomeActivity) holder.target).menuImage;
		// Vertical and horizontal inset of the scaled bitmap inside the image view
		int[] relSize;
		// When a drawable is set, it must be a BitmapDrawable. With no drawable or no bitmap, the
		// inset is zero and the ad gets only the 20-pixel margin.
		if (menuImage.getDrawable() == null) {
			relSize = new int[] {0, 0};
		}
		else {
			Bitmap bitmap = ((BitmapDrawable) menuImage.getDrawable()).getBitmap();
			if (bitmap == null) {
				relSize = new int[] {0, 0};
			}
			else {
				double imageRatio = (double) bitmap.getWidth() / bitmap.getHeight();
				double viewRatio = (double) menuImage.getWidth() / menuImage.getHeight();
				if (imageRatio > viewRatio) {
					menuImage.getHeight();
				}
				else {
					menuImage.getWidth();
				}
				double top;
				double left;
				// Example: a 1000x500 bitmap in an 800x800 view gives ratios 2.0 and 1.0. The
				// scaled height is then 0.5 x 800 = 400, so top = (800 - 400) / 2 = 200 and left =
				// 0.
				if (imageRatio > viewRatio) {
					double scaledHeight = viewRatio / imageRatio * menuImage.getHeight();
					top = (menuImage.getHeight() - scaledHeight) / 2.0;
					left = 0.0;
				}
				else {
					double scaledWidth = imageRatio / viewRatio * menuImage.getWidth();
					left = (menuImage.getWidth() - scaledWidth) / 2.0;
					top = 0.0;
				}
				relSize = new int[] {(int) top, (int) left};
			}
		}
		params.setMargins (relSize[1] + 20, params.topMargin, params.rightMargin, relSize[0] + 20);
        ad.setLayoutParams(params);
            			
		ImageView fittedImage = ((HomeActivity) holder.target).menuImage;
		if (fittedImage.getDrawable() != null) {
			Drawable drawable = fittedImage.getDrawable();
			if (drawable != null) {
				Rect bounds = drawable.getBounds();
				Bitmap bitmap = ((BitmapDrawable) fittedImage.getDrawable()).getBitmap();
				if (bitmap != null) {
					bounds.width();
					bounds.height();
					bitmap.getWidth();
					bitmap.getHeight();
				}
			}
		}
		
		// In landscape, the sponsor height is 20% of the menu image height and the width keeps
		// 700:300, so 1000 gives 200 high and 466 wide. In portrait, the width is 40% of the menu
		// image width, so 1000 gives 400 wide and 171 high.
		if (((HomeActivity) holder.target).getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			double resizeTo = .2;
			int newHeight = (int)(holderHeight * resizeTo);
			((HomeActivity) holder.target).sponsorImage.getLayoutParams().height = newHeight;
			((HomeActivity) holder.target).sponsorImage.getLayoutParams().width = (int) (newHeight / 300.0 * 700.0);
		}
		else {
			double resizeTo = .4;
			int newWidth = (int)(holderWidth * resizeTo);
			((HomeActivity) holder.target).sponsorImage.getLayoutParams().width = newWidth;
			((HomeActivity) holder.target).sponsorImage.getLayoutParams().height = (int) (newWidth / 700.0 * 300.0);
		}
		ad.requestLayout();
		ad.setVisibility(android.view.View.VISIBLE);
		// Returning true lets the current frame draw.
		return true;
    }
}
