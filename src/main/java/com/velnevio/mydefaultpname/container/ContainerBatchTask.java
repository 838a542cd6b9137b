package com.velnevio.mydefaultpname.container;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

import app.menu.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Database work for ContainerXmlHandler run in a DAO batch: type 0 stores the container, type 2
 * stores the parsed banners, every other type stores the parsed apps.
 */
public final class ContainerBatchTask implements Callable {
    public final int type;
    public final ContainerXmlHandler handler;

    public ContainerBatchTask(ContainerXmlHandler handler, int type) {
        this.type = type;
        this.handler = handler;
    }

    @Override
    public final Object call() throws SQLException {
        switch (type) {
            case 0: {
                // Insert the container, or update it when one with the same event id is stored
                ContainerXmlHandler handler = this.handler;
                // The event id is stamped before the lookup so the filter and the stored row share
                // the handler's id.
                handler.containerInfo.setContainerEventId(handler.containerEventId);

                DatabaseHelper dbHelper = new DatabaseHelper(handler.context, 8);

                PresentationFilter filter = new PresentationFilter();
                filter.putParam("containerEventId", handler.containerInfo.getContainerEventId());

                List<ContainerInfo> presListUpdate = dbHelper.v(filter);

                if (presListUpdate != null && !presListUpdate.isEmpty()) {
                    // Any match by event id means update, which keeps a single row per event id.
                    dbHelper.z(handler.containerInfo);
                } else {
                    handler.containerDao.create(handler.containerInfo);
                }

                return null;
            }
            case 2:
                for (Object banner : handler.banners) {
                    handler.dbHelper.c(banner);
                }
                return null;
            default: {
                // Store each parsed app, keeping the id and login state of an already stored one
                ContainerXmlHandler handler = this.handler;
                DatabaseHelper dbHelper = new DatabaseHelper(handler.context, 26);
                PresentationFilter filter = new PresentationFilter();
                for (AppInfo info : handler.appInfos) {
                    info.setJanusEventId(handler.containerEventId);
                    // The filter is reused, so it is cleared to hold only this app's eventID.
                    filter.reset();
                    filter.putParam("eventID", info.getEventID());
                    AppInfo storedInfo = (AppInfo) dbHelper.i(filter);
                    if (storedInfo != null) {
                        // Copying the stored id turns the write into an update of that row, and
                        // carrying the login flag keeps a signed-in user signed in after a
                        // refresh.
                        info.setId(storedInfo.getId());
                        info.setLoggedIn(storedInfo.isLoggedIn());
                        dbHelper.z(info);
                        continue;
                    }
                    dbHelper.c(info);
                }
                return null;
            }
        }
    }
}
