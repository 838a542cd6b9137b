/*
 * Maps each InfoElementTypes constant's ordinal to a case number for switches: HTML 1, Link 2,
 * Action 3, PDF 4, and 0 for any other constant. Each entry has its own try block, so a constant
 * missing at run time leaves only its own slot at 0.
 */
package app.slideshow;

import com.velnevio.mydefaultpname.config.InfoElementTypes;

public abstract class InfoElementTypeOrderSwitchMap {
    public static final int[] $SwitchMap$com$velnevio$mydefaultpname$config$InfoElementTypes = new int[InfoElementTypes.values().length];

    static {
        try {
            $SwitchMap$com$velnevio$mydefaultpname$config$InfoElementTypes[InfoElementTypes.HTML.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velnevio$mydefaultpname$config$InfoElementTypes[InfoElementTypes.Link.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velnevio$mydefaultpname$config$InfoElementTypes[InfoElementTypes.Action.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velnevio$mydefaultpname$config$InfoElementTypes[InfoElementTypes.PDF.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
