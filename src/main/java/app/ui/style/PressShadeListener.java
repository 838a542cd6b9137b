/*
 * Gives a GradientDrawable background a darker shade while pressed and restores the base color on
 * every other action. The base is either the colorName string, used when d_2.y accepts it, or the
 * int fallbackColor. getPressedColor picks the shade the same way. onTouch returns false, so
 * clicks still reach the view.
 */
package app.ui.style;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.d_2;

import colors.ColorUtils;

public final class PressShadeListener implements View.OnTouchListener {
   public final String colorName;
   public int fallbackColor;

   public final int getPressedColor() {
      int color;
      if(d_2.y(this.colorName)) {
         color = Color.parseColor(ColorUtils.darken(this.colorName));
      } else {
         // scale each channel of the fallback color to 80%, keeping its alpha
         color = this.fallbackColor;
         int alpha = Color.alpha(color);
         int channel = Color.red(color);
         int red = Math.round(0.8F * (float)channel);
         channel = Color.green(color);
         int green = Math.round(0.8F * (float)channel);
         channel = Color.blue(color);
         int blue = Math.round(0.8F * (float)channel);
         color = Color.argb(alpha, Math.min(red, 255), Math.min(green, 255), Math.min(blue, 255));
      }

      return color;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      // The background must be a non-null GradientDrawable, as the result is used without a check.
      GradientDrawable background = (GradientDrawable)view.getBackground();

      try {
         if(event.getAction() == 0) {
            background.setColor(this.getPressedColor());
         } else if(d_2.y(this.colorName)) {
            background.setColor(Color.parseColor(this.colorName));
         } else {
            background.setColor(this.fallbackColor);
         }
      } catch (IllegalArgumentException e) {
         ;
      }

      return false;
   }

   /**
    * This constructor leaves fallbackColor at 0.
    */
   public PressShadeListener(String colorName) {
      this.colorName = colorName;
   }

   /**
    * colorName is set to null so the d_2.y checks decide between the string and this int.
    */
   public PressShadeListener(int fallbackColor) {
      this.colorName = null;
      this.fallbackColor = fallbackColor;
   }
}
