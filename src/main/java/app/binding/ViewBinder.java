/*
 * Binder contract: bind receives a view, a value and an int; bound receives only the view.
 */
package app.binding;

import android.view.View;

public interface ViewBinder {

    void bind(View v, Object o, int i);
    void bound(View v);

}
