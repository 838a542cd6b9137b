/*
 * Immutable value pairing a crash report with its session id and report file, compared, hashed and
 * printed by all three fields.
 */
package common;

import reports.CrashlyticsReport;

import java.io.File;

public final class CrashReportWithSessionId {
  public final CrashlyticsReport report;
  public final String sessionId;
  public final File reportFile;

  public CrashReportWithSessionId(CrashlyticsReport report, String sessionId, File reportFile) {
    this.report = report;
    // Only sessionId is checked for null; equals and hashCode call methods on report and
    // reportFile, so both must be non-null for those to work.
    if (sessionId != null) {
      this.sessionId = sessionId;
      this.reportFile = reportFile;
    } else {
      throw new NullPointerException("Null sessionId");
    }
  }

  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (obj instanceof CrashReportWithSessionId) {
      CrashReportWithSessionId other = (CrashReportWithSessionId)obj;
      return this.report.equals(other.report) && this.sessionId.equals(other.sessionId) && this.reportFile.equals(other.reportFile);
    } else {
      return false;
    }
  }

  public final int hashCode() {
    // Each field's hash is folded in order by xor and then multiply by 1000003, so swapping field
    // values changes the result.
    return ((((this.report.hashCode() ^ 1000003) * 1000003) ^ this.sessionId.hashCode()) * 1000003) ^ this.reportFile.hashCode();
  }

  public final String toString() {
    String reportText = String.valueOf(this.report);
    String sessionText = this.sessionId;
    String fileText = String.valueOf(this.reportFile);
    // The fixed 88 in the capacity exceeds the 64 characters of literal text appended below, so
    // the builder never has to grow.
    StringBuilder sb = new StringBuilder(String.valueOf(reportText).length() + 88 + String.valueOf(sessionText).length() + String.valueOf(fileText).length());
    sb.append("CrashlyticsReportWithSessionId{report=");
    sb.append(reportText);
    sb.append(", sessionId=");
    sb.append(sessionText);
    sb.append(", reportFile=");
    sb.append(fileText);
    sb.append("}");
    return sb.toString();
  }
}
