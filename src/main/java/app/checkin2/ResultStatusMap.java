/*
 * Builds a table indexed by Result.Status ordinal that gives SUCCESS 1, ERROR 2 and LOADING 3.
 * Each entry is set in its own try, so a missing constant leaves its slot 0.
 */
package app.checkin2;

import com.velnevio.mydefaultpname.architecture.domain.util.Result;

// Maps Result.Status ordinals to switch case numbers.
public abstract class ResultStatusMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[Result.Status.values().length];
        try {
            mapping[Result.Status.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Result.Status.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Result.Status.LOADING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
