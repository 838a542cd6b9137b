package sponsorsave;

import app.orm.DaoHolder;

import com.velnevio.mydefaultpname.sponsors.SponsorData;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Creates or updates each sponsor of a feed through the holder's DAO, in one batch, after
 * removing the rows of the holder's filter.
 */
public final class SponsorSaveTask implements Callable<Object> {
    public final DaoHolder holder;
    public final List<?> sponsors;

    public SponsorSaveTask(DaoHolder holder, List<?> sponsors) {
        this.holder = holder;
        this.sponsors = sponsors;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object call() throws Exception {
        if (sponsors == null) {
            return null;
        }
        // The feed carries every sponsor of the event: the event's stored rows are replaced.
        if (holder.filter != null) {
            holder.d(holder.filter);
        }
        for (Object sponsor : sponsors) {
            holder.dao.createOrUpdate((SponsorData) sponsor);
        }
        return null;
    }
}
