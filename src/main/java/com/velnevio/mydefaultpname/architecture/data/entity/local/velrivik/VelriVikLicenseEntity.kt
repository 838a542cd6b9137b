/*
 * Maps an ORMLite row of the VelriVikLicense table, keyed by accountId, to a LicenseData value.
 * transform passes only licenseId, so the account, event and client ids stay in the table.
 */
package com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import app.leads.data.LicenseData
import java.io.Serializable

@Suppress("Unused")
@DatabaseTable(tableName = "VelriVikLicense")
class VelriVikLicenseEntity : Serializable {
    @DatabaseField(columnName = "accountId", id = true, canBeNull = false)
    var accountId: String? = null

    @DatabaseField(columnName = "eventId", canBeNull = false)
    var eventId: String? = null

    @DatabaseField(columnName = "clientId", canBeNull = false)
    var clientId: String? = null

    /**
     * Defaults to -1 when no license id has been set, and transform forwards that value as it is.
     */
    @DatabaseField(columnName = "licenseId", canBeNull = false)
    var licenseId: Int = -1

    @Suppress("UNUSED_PARAMETER")
    fun restore(data: LicenseData): VelriVikLicenseEntity {
        TODO("Not yet implemented")
    }

    fun transform(): LicenseData {
        return LicenseData(licenseId)
    }
}
