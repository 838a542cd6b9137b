/*
 * Implementations hand over the targeted lead's id through this one accessor.
 */
package app.leads;

/** A request that names one lead by its id. */
public interface LeadIdRequest {
    String getLeadId();
}
