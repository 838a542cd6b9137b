/*
 * Maps each InfoElementTypes constant's ordinal to a case number for switches: HTML 1, Link 2, PDF
 * 3, Action 4, and 0 for others. Unlike InfoElementTypeOrderSwitchMap, PDF and Action are swapped,
 * so the two arrays are not interchangeable.
 */
package app.slideshow;

import com.velnevio.mydefaultpname.config.InfoElementTypes;

public abstract class InfoElementTypeSwitchMap {
    public static final int[] $SwitchMap$com$velnevio$mydefaultpname$config$InfoElementTypes = new int[InfoElementTypes.values().length];

    static {
        try {
            $SwitchMap$com$velnevio$mydefaultpname$config$InfoElementTypes[InfoElementTypes.HTML.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velnevio$mydefaultpname$config$InfoElementTypes[InfoElementTypes.Link.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velnevio$mydefaultpname$config$InfoElementTypes[InfoElementTypes.PDF.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velnevio$mydefaultpname$config$InfoElementTypes[InfoElementTypes.Action.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
