/*
 * Callback receiving an Intent result, or notice that it was dismissed.
 */
package app.callback;

import android.content.Intent;

public interface ActionListener {

    void onResult(Intent data);

    void onDismiss();
}
