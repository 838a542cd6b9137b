/*
 * Builds a table turning each Result.Status ordinal into a fixed label from 1 to 3, filled once
 * during static initialization; any unlisted status stays 0.
 */
package app.resultstatus;

import com.velnevio.mydefaultpname.architecture.domain.util.Result;

// Maps Result.Status ordinals to switch case labels.
public abstract class ResultStatusSwitchMap
{
  public static final int[] resultStatusMap = new int[Result.Status.values().length];

  static {
    try {
      // If LOADING is absent at run time, only its own slot stays 0.
      resultStatusMap[Result.Status.LOADING.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) { }

    try {
      resultStatusMap[Result.Status.SUCCESS.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) { }

    try {
      resultStatusMap[Result.Status.ERROR.ordinal()] = 3;
    } catch (NoSuchFieldError ignored) { }
  }
}
