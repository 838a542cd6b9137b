/*
 * Lookup table from a Result.Status ordinal to a case number: LOADING gives 1, SUCCESS 2, ERROR 3,
 * and any other constant reads 0.
 */
package app.leads2;

import com.velnevio.mydefaultpname.architecture.domain.util.Result;

public abstract class ResultStatusMappings {
   public static final int[] $EnumSwitchMapping$0;

   static {
      int[] mapping = new int[Result.Status.values().length];
      // Each store is guarded on its own, so a constant missing at runtime only leaves its slot at
      // 0.
      try {
         mapping[Result.Status.LOADING.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[Result.Status.SUCCESS.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[Result.Status.ERROR.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      $EnumSwitchMapping$0 = mapping;
   }
}
