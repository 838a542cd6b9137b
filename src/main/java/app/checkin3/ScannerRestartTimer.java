/*
 * Waits out a fixed delay and then closes and possibly restarts a CheckInScannerActivity. Ticks
 * come every 100 ms but do nothing, so only onFinish matters. On finish, the dialog is dismissed
 * when keepDialog is false or dismissDialog is true. The activity then finishes, and outside
 * check-in mode 1 it is relaunched with its own intent.
 */
package app.checkin3;

import android.os.CountDownTimer;

import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity;

public final class ScannerRestartTimer extends CountDownTimer {
   public final boolean dismissDialog;
   public final CheckInScannerActivity activity;
   public final boolean keepDialog;

   @Override
   public final void onFinish() {
      if(!this.keepDialog) {
         this.activity.getDialog().dismiss();
      }

      if(this.dismissDialog) {
         this.activity.getDialog().dismiss();
      }

      // any mode other than 1 restarts the scanner
      if(this.activity.getCheckInMode() != 1) {
         this.activity.finish();
         this.activity.startActivity(this.activity.getIntent());
      } else {
         this.activity.finish();
      }

   }

   @Override
   public final void onTick(long millisUntilFinished) {
   }

   /**
    * The argument order is keepDialog, activity, dismissDialog, then the delay in milliseconds.
    */
   public ScannerRestartTimer(boolean keepDialog, CheckInScannerActivity activity, boolean dismissDialog, long millisInFuture) {
      super(millisInFuture, 100L);
      this.keepDialog = keepDialog;
      this.activity = activity;
      this.dismissDialog = dismissDialog;
   }
}
