package app.quavezo

import t7.LeadRepository

/**
 * Holds a lead repository for use by its callers.
 */
class RepositoryHolderV(@JvmField val repository: LeadRepository)
