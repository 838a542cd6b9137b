/*
 * Maps each Result.Status ordinal to a switch index: LOADING 1, SUCCESS 2, ERROR 3, and any other
 * constant 0.
 */
package rentatra;

import com.velnevio.mydefaultpname.architecture.domain.util.Result;

public abstract class ResultStatusMapping {
    // Switch indices for Result.Status constants
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[Result.Status.values().length];
        // Each NoSuchFieldError is caught, so a missing constant leaves its slot 0 instead of
        // failing class setup.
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

    public ResultStatusMapping() {
    }
}
