/*
 * Runs as a thread that finds an event's container ID and then downloads that container's info. It
 * queries local store 2 by "appEventID", builds the ContainerInfo request URL from the container
 * ID and the screen-size bucket, and hands the response to a ContainerXmlHandler for parsing.
 * LoginService2.login starts this thread, joins it, and then re-reads the app info.
 */
package app.login2;

import android.content.Context;

import androidx.media3.common.BaseStore;

import app.dispatch.ValueUtils;
import app.menu.DatabaseHelper;
import app.network.DownloadManager;
import app.utils.AccessChecker;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.container.ContainerXmlHandler;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

public final class ContainerInfoLoader extends Thread {
  public final String eventId;
  public final LoginService2 loginService;

  public ContainerInfoLoader(LoginService2 loginService, String eventId) {
    this.eventId = eventId;
    this.loginService = loginService;
  }

  @Override
  public final void run() {
    Context context = this.loginService.getBaseContext();
    BaseStore helper = new DatabaseHelper(context, 2);
    PresentationFilter filter = new PresentationFilter();
    filter.putParam("appEventID", this.eventId);
    // A row must exist for this event; otherwise the cast result or getEventId() fails, and the
    // thread ends without downloading.
    String containerID = ((JanusAppData) helper.i(filter)).getEventId();
    ContainerXmlHandler handler;
    handler = new ContainerXmlHandler(
        EventScribeApplication.instance, containerID);
    // For the container ID "42" and bucket "L", the URL ends "ContainerID=42&h=L&source=android".
    String str = ValueUtils.concat("https://www.conference-host.example/app/containers/ContainerInfo2019-01.asp?ContainerID=",
        containerID, "&h=", AccessChecker.getScreenSizeBucket(), "&source=android");
    DownloadManager downloadManager = DownloadManager.instance;
    downloadManager.forUrl(str).fetchAndParse(str, handler, null);
  }
}
