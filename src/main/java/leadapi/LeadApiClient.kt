package leadapi

/**
 * The lead service as the app reaches it (lead.repository.LeadRepository over the lead ApiService).
 */
interface LeadApiClient
