package com.velnevio.mydefaultpname.presenters;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Writes each downloaded presenter with createOrUpdate, in one batch; call() always returns null.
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
            source.dao.createOrUpdate(presenter);
        }
        return null;
    }
}
