/*
 * Passes its single int argument unchanged to the u_2 superclass constructor.
 */
package app.room.migration;

import androidx.room.u_2;

public final class MigrationOneStep extends u_2 {

    public MigrationOneStep(int startVersion) {
        super(startVersion);
    }
}
