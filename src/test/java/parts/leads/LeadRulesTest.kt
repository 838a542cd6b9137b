/*
 * Runs plain JVM checks, with no Android runner, of the conversions and reply handlers the lead
 * jobs use: licence reply to licence, licence row to domain object, lead to row and back, row to
 * scanned-badge data, and push reply into the stored row. Each test builds its input by hand,
 * calls one mapper or checker directly and asserts on the result, so a failure points at one rule
 * rather than at a screen.
 */
package parts.leads

import app.leads.data.LeadBadgeData
import app.leads2.ResultStatusMappings
import app.velrivik.LeadBadgeDataMapper
import app.velrivik.LeadIdAssigner
import app.velrivik.LeadResponseLogger
import com.google.gson.Gson
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.VelriVikLicenseEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadSubmittedResponse
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.VelriVikLicenseResponse
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

/** The rules the lead jobs rest on: licence (81), scan (82), rating (86) and push (90). */
class LeadRulesTest {

    @Test
    fun licenceResponseGivesTheLicenceAndNoRowMeansNoLicence() {
        // The reply's last value, 77, becomes licenseId and its fourth value the licence name.
        val license = VelriVikLicenseResponse("get", 1, "OK", "Booth 12 device", 77).toLicense()
        assertEquals(77, license.licenseId)
        assertEquals("Booth 12 device", license.licenseName)
        // A licence row with no values transforms to licenseId -1, the value standing for no
        // licence held.
        assertEquals(-1, VelriVikLicenseEntity().transform().licenseId)
    }

    @Test
    fun refusedLicenceFailsTheRequestWithTheServersMessage() {
        // The stand-in server's answer to every licence request
        val refusal = Gson().fromJson(
            "{\"action\":\"get\",\"transactionFlag\":0,\"transactionStatus\":\"Failure\",\"transactionMessage\":" +
                "\"No lead retrieval licence is available for this device.\",\"licenseID\":0}",
            VelriVikLicenseResponse::class.java
        )
        // CHECK_LICENSE throws on this reply (flag 0, status Failure), and the exception carries
        // the server's transactionMessage unchanged.
        try {
            LeadResponseLogger.CHECK_LICENSE.accept(refusal)
            fail("a refused licence must not pass")
        } catch (e: Exception) {
            assertEquals("No lead retrieval licence is available for this device.", e.message)
        }
    }

    @Test
    fun ratingIsStoredAsItsNumberAndTheLeadRoundTrips() {
        // stars arrives as text such as "4 Stars"; transform keeps only the number "4", and
        // restore, which copies a domain lead into a row, does the same.
        val lead = Lead(id = "5", eventID = "E1", clientID = "C1", accountID = "A9", fn = "Ann", ln = "Lee",
            stars = "4 Stars", isRatingSync = false)
        val entity = lead.transform()
        assertEquals("4", entity.stars)
        assertFalse(entity.isRatingSync)
        // Transforming the row back gives a domain lead with the same account id and names, so
        // those fields survive the round trip.
        val back = entity.transform()
        assertEquals("A9", back.accountID)
        assertEquals("Ann", back.fn)
        assertEquals("4", LeadEntity().restore(lead).stars)
    }

    @Test
    fun scannedBadgeOfAStoredLeadShowsItsNameAndAnEmptyPhoto() {
        val entity = LeadEntity().apply { fn = "Ann"; ln = "Lee"; photoURL = null }
        // The mapper's 42 becomes leadAccountId as text, the name is fn and ln joined by a space,
        // and a null photoURL gives an empty logoUri rather than null.
        val badge = LeadBadgeDataMapper(42).apply(entity) as LeadBadgeData
        assertEquals("Ann Lee", badge.scanResult.leadName)
        assertEquals("", badge.scanResult.logoUri)
        assertEquals("42", badge.scanResult.leadAccountId)
    }

    @Test
    fun pushedLeadTakesTheServerIdAndIsMarkedSynced() {
        val entity = LeadEntity().apply { isSync = false }
        val reply = LeadSubmittedResponse("push", 1, "OK", "", 9001)
        // The reply's 9001 is written into the row's id as text either way; the second constructor
        // argument sets the sync flag, 0 leaving it false and 1 setting it true.
        assertFalse((LeadIdAssigner(entity, 0).apply(reply) as LeadEntity).isSync)
        assertEquals("9001", entity.id)
        assertTrue((LeadIdAssigner(entity, 1).apply(reply) as LeadEntity).isSync)
    }

    @Test
    fun screensSwitchOnEveryResultStatus() {
        // Each Result.Status ordinal maps to its own case number: LOADING 1, SUCCESS 2, ERROR 3.
        assertEquals(1, ResultStatusMappings.`$EnumSwitchMapping$0`[Result.Status.LOADING.ordinal])
        assertEquals(2, ResultStatusMappings.`$EnumSwitchMapping$0`[Result.Status.SUCCESS.ordinal])
        assertEquals(3, ResultStatusMappings.`$EnumSwitchMapping$0`[Result.Status.ERROR.ordinal])
        // A fresh LeadEntity has a null id, the state LeadProfileTest sets to mark a lead as not
        // yet sent.
        assertNull(LeadEntity().id)
    }
}
