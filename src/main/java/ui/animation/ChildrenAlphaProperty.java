/*
 * An animatable Float stored as a tag on the ViewGroup. set writes the tag and copies the value
 * onto each child present at that moment. get reads the tag back, defaulting to 1 when it was
 * never set.
 */
package ui.animation;

import android.util.Property;
import android.view.ViewGroup;

import com.velnevio.avacme.R;

/**
 * Property for animating the alpha value of all children of a ViewGroup.
 */
public final class ChildrenAlphaProperty extends Property {
    public static final ChildrenAlphaProperty childrenAlphaProperty = new ChildrenAlphaProperty(Float.class, "childrenAlpha");

    public ChildrenAlphaProperty(Class aClass, String s) {
        super(aClass, s);
    }

    @Override
    public final Object get(Object window) {
        ViewGroup viewGroup = (ViewGroup) window;
        // Returns the last value set, not the children's actual alpha, so alpha changed directly
        // on a child is not seen here.
        Object o = viewGroup.getTag(R.id.mtrl_internal_children_alpha_tag);
        if (o == null) {
            o = Float.valueOf(1.0f);
        }
        return (Float) o;
    }

    @Override
    public final void set(Object window, Object obj) {
        ViewGroup viewGroup = (ViewGroup) window;
        float floatValue = ((Float) obj).floatValue();
        viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, Float.valueOf(floatValue));
        int childCount = viewGroup.getChildCount();
        // Only current children are updated; children added later keep their own alpha until the
        // next set.
        for (int i = 0; i < childCount; i++) {
            viewGroup.getChildAt(i).setAlpha(floatValue);
        }
    }
}
