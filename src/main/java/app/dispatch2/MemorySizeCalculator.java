/*
 * Collects the context, ActivityManager and display metrics that a memory-size calculation needs,
 * and sets memoryMultiplier from the Android version and the device's low-RAM status.
 */
package app.dispatch2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public final class MemorySizeCalculator {
  /**
   * 4 below API level 26 (O), 1 from 26 on.
   */
  public static final int DEFAULT_SCALE = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? 4 : 1;

  public final Context context;
  public final ActivityManager activityManager;
  public final MultiTypeHandler screenMemory;
  public float memoryMultiplier = DEFAULT_SCALE;

  public MemorySizeCalculator (Context context) {
    this.context = context;
    this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    this.screenMemory = new MultiTypeHandler (context.getResources().getDisplayMetrics(), 0);

    // Only O and later consult isLowRamDevice; a low-RAM device there gets 0, while older releases
    // always keep 4.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (activityManager.isLowRamDevice()) {
        memoryMultiplier = 0;
      }
    }
  }
}
