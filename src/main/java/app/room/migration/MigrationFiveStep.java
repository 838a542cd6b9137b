/*
 * Passes its start and end version numbers unchanged to the u_2 superclass constructor.
 */
package app.room.migration;

import androidx.room.u_2;

public final class MigrationFiveStep extends u_2 {

    public MigrationFiveStep(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
