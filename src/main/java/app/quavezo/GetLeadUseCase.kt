/*
 * Stores the lead repository it is given in a public field.
 */
package app.quavezo

import t7.LeadRepository

class GetLeadUseCase(@JvmField val repository: LeadRepository)
