/*
 * Holds the lead repository passed to it in a public field.
 */
package app.quavezo

import t7.LeadRepository

class SendLeadProfileDataToServerUseCase(@JvmField val repository: LeadRepository)
