/*
 * Holds two constant int arrays of identifiers, twenty in attrIds and thirteen in
 * styleableAttrIds; the abstract class declares no methods.
 */
package app.slideshow;

public abstract class StyleableIds
{
    public static final int[] attrIds =
            {
                    2130968772, 2130968910, 2130969092, 2130969093, 2130969094, 2130969095, 2130969207,
                    2130969208, 2130969210, 2130969211, 2130969230, 2130969395, 2130969396, 2130969564,
                    2130969575, 2130969678, 2130969679, 2130970970, 2130971078, 2130971106
            };
    /**
     * The first entry lies in a different numeric range from the twelve after it, which run
     * consecutively.
     */
    public static final int[] styleableAttrIds =
            { 16843037,
                    2130969661, 2130969662, 2130969663, 2130969664, 2130969665, 2130969666,
                    2130969667, 2130969668, 2130969669, 2130969670, 2130969671, 2130969672
            };
}
