/*
 * Keeps the lead repository it receives in a public field.
 */
package app.quavezo

import t7.LeadRepository
import appusers.AppUsersRepository

class RepositoryHolderQ(@JvmField val repository: LeadRepository, appUsersRepository: AppUsersRepository)
