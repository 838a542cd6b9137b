package app.session

import app.velrivik.LeadRepository

/**
 * The lead download of the event sync: it holds the lead repository the sync worker reads the
 * exhibitor's leads from.
 */
class ActivityHolder(val repository: LeadRepository)
