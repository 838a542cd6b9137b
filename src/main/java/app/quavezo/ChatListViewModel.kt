/*
 * Keeps the lead repository it is built with in a public field.
 */
package app.quavezo

import t7.LeadRepository

class ChatListViewModel(@JvmField val repository: LeadRepository)
