/*
 * Four lookups of the same account id: by member id, by email, by regId, or by email together with
 * first and last name.
 */
package leadscan;

/**
 * Finds the account id of a scanned attendee from one field of the badge; each lookup returns -1
 * when no attendee matches.
 */
public interface LeadScannerUtil {
    int lookupByMemberId(String memberId);

    int lookupByEmail(String email);

    int lookupByRegId(String regId);

    int lookupByContact(String email, String firstName, String lastName);
}
