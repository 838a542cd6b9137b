/*
 * Base for requests that download an XML document for a conference and parse it with a SAX
 * handler. isSuccessful asks the shared DownloadManager for a downloader for the subclass's URL,
 * fetches and parses with the subclass's handler and options, and runs the onDownloaded hook only
 * when that returns true.
 */
package conferences;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.reporting.ReportingException;

import app.network.DownloadManager;
import app.handlers.MessageSource;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xml.sax.helpers.DefaultHandler;

import app.requests.AppUserRequest;

public abstract class ConferenceDownloader implements AppUserRequest {
   public Conference conference;

   public ConferenceDownloader(Conference conference) {
      this.conference = conference;
   }

   public static String urlEncode(String value) {
      String encoded = value;
      // Encodes as UTF-8 only when d_2.y accepts the value; otherwise, or if the encoding fails,
      // the input comes back unchanged.
      if (d_2.y(value)) {
         try {
            encoded = URLEncoder.encode(value, "utf-8");
         } catch (UnsupportedEncodingException e) {
            return value;
         }
      }

      return encoded;
   }

   @Override
   public boolean isSuccessful() {
      String url = this.getDownloadUrl();
      boolean downloaded = DownloadManager.instance.getDownloader(url).fetchAndParse(url, this.getXmlHandler(), this.getRequestOptions());
      if (downloaded) {
         this.onDownloaded();
      }

      return downloaded;
   }

   public abstract String getDownloadUrl();

   public String getServerUrl2() {
      Conference conference = this.conference;
      if (conference != null && conference.getApp() != null) {
         return this.conference.getApp().getServerUrl();
      } else {
         // With no conference or app, the ReportingException is built and caught at once, and the
         // fixed base URL is returned.
         try {
            throw new ReportingException("Conference Downloader Impl using base url instead of serverUrl");
         } catch (ReportingException e) {
            return "https://www.conferencehub.example";
         }
      }
   }

   public String getAccountClientId() {
      // Needs a non-null conference and account, or this throws NullPointerException.
      return this.conference.getAccount().getAccountClientID();
   }

   public String getEventId() {
      return this.conference.getAccount().getAccountEventID();
   }

   public MessageSource getRequestOptions() {
      return null;
   }

   public abstract DefaultHandler getXmlHandler();

   public void onDownloaded() {
   }
}
