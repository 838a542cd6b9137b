// Stand-in: SquareCamera is not served by the registry. This is a small working stand-in for its
// permission-asking activity, written from the app's callers only: the request code its
// permission requests use (T) and the call that ends it with the outcome (B).
package com.desmond.squarecamera;

import androidx.appcompat.app.AppCompatActivity;

public class RuntimePermissionActivity extends AppCompatActivity {

    /** Request code of the permission request this activity makes. */
    public static final int T = 1;

    /** Ends the activity, reporting whether the permissions were granted. */
    public void B(boolean granted) {
        setResult(granted ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
