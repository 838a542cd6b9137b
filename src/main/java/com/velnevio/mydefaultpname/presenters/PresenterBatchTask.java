/*
 * call walks the list in order, stamping each row with the conference's ids and writing it through
 * source.dao. An SQLException stops the loop and propagates to whoever runs the task.
 */
package com.velnevio.mydefaultpname.presenters;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Writes each downloaded presenter with createOrUpdate, in one batch, stamped with the source's
 * client and event ids (the presenter feed's records carry none); call() always returns null.
 */
public final class PresenterBatchTask implements Callable {

    public final PresenterDataSource source;
    public final ArrayList<PresenterData> presenters;

    public PresenterBatchTask(PresenterDataSource source, ArrayList<PresenterData> presenters) {
        this.source = source;
        this.presenters = presenters;
    }

    @Override
    public Object call() throws SQLException {
        for (PresenterData presenter : presenters) {
            presenter.setAppClientID(source.conference.getClientId());
            presenter.setAppEventID(source.conference.getEventId());
            // createOrUpdate matches on the presenterID key, so a stored row with that id is
            // overwritten with this object's values.
            source.dao.createOrUpdate(presenter);
        }
        return null;
    }
}
