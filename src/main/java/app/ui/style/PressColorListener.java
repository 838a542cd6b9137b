/*
 * Darkens a view's background while a finger is down and restores it otherwise. Action 0 is
 * MotionEvent.ACTION_DOWN and sets colorValue passed through ColorUtils.darken. Every other
 * action, including up, move and cancel, sets the plain colorValue. Both branches behave the same
 * and differ only in the drawable type the background is cast to. onTouch always returns false, so
 * the event still reaches the view's own click handling.
 */
package app.ui.style;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;

import colors.ColorUtils;

public final class PressColorListener implements View.OnTouchListener {
   // 0 for a ColorDrawable background, anything else for a GradientDrawable
   public final int backgroundType;
   public final String colorValue;

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      switch(this.backgroundType) {
      case 0: {
         // The background must be a ColorDrawable or absent; any other drawable type makes this
         // cast throw.
         ColorDrawable background = (ColorDrawable)view.getBackground();
         if(background != null) {
            try {
               if(event.getAction() == 0) {
                  background.setColor(Color.parseColor(ColorUtils.darken(this.colorValue)));
               } else {
                  background.setColor(Color.parseColor(this.colorValue));
               }
            } catch (IllegalArgumentException e) {
               e.printStackTrace();
            }
         }
         return false;
      }
      default: {
         GradientDrawable background = (GradientDrawable)view.getBackground();
         if(background != null) {
            try {
               if(event.getAction() == 0) {
                  background.setColor(Color.parseColor(ColorUtils.darken(this.colorValue)));
               } else {
                  background.setColor(Color.parseColor(this.colorValue));
               }
            } catch (IllegalArgumentException e) {
               e.printStackTrace();
            }
         }
         return false;
      }
      }
   }

   /**
    * The argument order is colorValue, then backgroundType.
    */
   public PressColorListener(String colorValue, int backgroundType) {
      this.backgroundType = backgroundType;
      this.colorValue = colorValue;
   }
}
