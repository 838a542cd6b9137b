/*
 * Deferred RxJava action that writes one license entity through the DAO obtained from the
 * LeadRepository's database. It creates or deletes the entity depending on a mode fixed at
 * construction, and any SQLException from the DAO propagates out of run.
 */
package data.license;

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.VelriVikLicenseEntity;

import io.reactivex.rxjava3.functions.Action;

import java.sql.SQLException;

public final class LicenseEntityAction implements Action {
    public final VelriVikLicenseEntity entity;
    public final LeadRepository daoHolder;

    public final int mode;

    public LicenseEntityAction(LeadRepository daoHolder, VelriVikLicenseEntity entity, int i) {
        this.mode = i;
        this.daoHolder = daoHolder;
        this.entity = entity;
    }

    @Override
    public void run() throws SQLException {
        // mode 0 stores the license entity, any other mode removes it
        switch (mode) {
            case 0:
                // ORMLite's create inserts the entity as a new row.
                daoHolder.getDatabase().getDao(VelriVikLicenseEntity.class).create(entity);
                break;
            default:
                // Delete removes the row matching the entity.
                daoHolder.getDatabase().getDao(VelriVikLicenseEntity.class).delete(entity);
        }

    }
}
