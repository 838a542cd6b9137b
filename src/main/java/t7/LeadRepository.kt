package t7

/**
 * The lead-retrieval repository as its holders and view models see it; app.velrivik.LeadRepository
 * is the implementation.
 */
interface LeadRepository
