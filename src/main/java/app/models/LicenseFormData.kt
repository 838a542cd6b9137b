package app.models

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.config.ConfigInfo

/**
 * What the lead edit form loads at once: the stored lead, the country list, the pronoun choices
 * and the event config whose colours the form's header takes.
 */
class LicenseFormData(
    @JvmField val lead: Lead,
    @JvmField val countries: List<String>,
    @JvmField val pronouns: List<String>,
    @JvmField val config: ConfigInfo
)
