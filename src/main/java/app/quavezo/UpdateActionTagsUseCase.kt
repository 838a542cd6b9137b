package app.quavezo

import t7.LeadRepository

/**
 * Holds a lead repository for use by its callers.
 */
class UpdateActionTagsUseCase(@JvmField val repository: LeadRepository)
