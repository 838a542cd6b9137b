/*
 * Same table shape in a different order: LOADING 1, SUCCESS 2, ERROR 3. Ordinals with no entry, or
 * constants that raise NoSuchFieldError, read as 0, so a switch on this table needs a default.
 */
package app.checkin2;

import com.velnevio.mydefaultpname.architecture.domain.util.Result;

// Maps Result.Status ordinals to switch case numbers.
public abstract class ResultStatusMapAlt {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[Result.Status.values().length];
        try {
            mapping[Result.Status.LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Result.Status.SUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Result.Status.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
