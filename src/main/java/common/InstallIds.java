/*
 * Immutable pair of install ids in which the first is required and the second may be null, with
 * equality and hashing that treat two null second ids as equal.
 */
package common;

import app.menu3.TextUtil;

public final class InstallIds {
  public final String crashlyticsInstallId;
  public final String firebaseInstallationId;

  public InstallIds(final String crashlyticsInstallId, final String firebaseInstallationId) {
    // A null first id is rejected with NullPointerException before any field is set; the second is
    // stored as given.
    if (crashlyticsInstallId != null) {
      this.crashlyticsInstallId = crashlyticsInstallId;
      this.firebaseInstallationId = firebaseInstallationId;
      return;
    }
    throw new NullPointerException("Null crashlyticsInstallId");
  }

  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (obj instanceof InstallIds) {
      final InstallIds other = (InstallIds) obj;
      return this.crashlyticsInstallId.equals(other.crashlyticsInstallId) && (this.firebaseInstallationId != null ? this.firebaseInstallationId.equals(other.firebaseInstallationId) : other.firebaseInstallationId == null);
    } else {
      return false;
    }
  }

  public final int hashCode() {
    // A null second id contributes 0, which keeps hashing consistent with equals.
    return (((this.crashlyticsInstallId.hashCode() ^ 1000003) * 1000003) ^ (this.firebaseInstallationId == null ? 0 : this.firebaseInstallationId.hashCode()));
  }

  public final String toString() {
    return TextUtil.appendStrings(new StringBuilder("InstallIds{crashlyticsInstallId=").append(this.crashlyticsInstallId).append(", firebaseInstallationId="), this.firebaseInstallationId, "}");
  }
}
