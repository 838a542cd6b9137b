/*
 * A Callable that saves a batch of SessionData rows through the owning SessionDao's Dao. Before
 * each createOrUpdate it stamps the row with the owner conference's client and event ids, so the
 * saved rows carry the ids that SessionDao's lookups filter on. It always returns null.
 */
package com.velnevio.mydefaultpname.sessions;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

public final class SessionSaveTask implements Callable {

    public final Iterable sessions;

    public final SessionDao owner;

    public SessionSaveTask(SessionDao owner, ArrayList sessions) {
        this.sessions = sessions;
        this.owner = owner;
    }

    @Override
    public final Object call() throws SQLException {
        Iterator iterator = sessions.iterator();
        while (iterator.hasNext()) {
            SessionData session = (SessionData) iterator.next();
            session.setAppClientID(owner.conference.getClientId());
            session.setAppEventID(owner.conference.getEventId());
            owner.dao.createOrUpdate(session);
        }
        return null;
    }
}
