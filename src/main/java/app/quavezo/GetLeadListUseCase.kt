/*
 * Stores the given lead repository in a public field; no methods.
 */
package app.quavezo

import t7.LeadRepository

class GetLeadListUseCase(@JvmField val repository: LeadRepository)
