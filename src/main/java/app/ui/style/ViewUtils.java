/*
 * Static helpers that resize a view or give it a rounded solid background. The size setters change
 * the view's existing LayoutParams object in place. They need the view to already have layout
 * params, and they do not call setLayoutParams or requestLayout themselves.
 */
package app.ui.style;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.twitter.sdk.android.tweetui.l_2;

public abstract class ViewUtils {
   public static void setHeight(int height, View view) {
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      layoutParams.height = height;
   }

   public static void setRoundedBackground(int color, View view) {
      // A new drawable is made for each call, so views never share one background whose color
      // could change for all of them.
      GradientDrawable drawable = new GradientDrawable();
      drawable.setCornerRadius(l_2.f(7.0F));
      drawable.setColor(color);
      view.setBackground(drawable);
   }

   public static void setWidth(int width, View view) {
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      layoutParams.width = width;
   }

   public static void setZeroSize(View view) {
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      layoutParams.height = 0;
      layoutParams.width = 0;
   }
}
