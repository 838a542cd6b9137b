/*
 * Callable that writes every WhoData in a list through the store's dao with createOrUpdate,
 * returning null.
 */
package app.galnomex;

import com.velnevio.mydefaultpname.galnomex.WhoData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

public final class WhoDataSaveTask implements Callable {

    public final Iterable whoDataList;
    public final WhoDataStore store;

    public WhoDataSaveTask(WhoDataStore store, ArrayList whoDataList) {
        this.whoDataList = whoDataList;
        this.store = store;
    }

    @Override
    public Object call() throws SQLException {
        Iterator dataIterator = whoDataList.iterator();

        while (dataIterator.hasNext()) {
            // An SQLException stops the loop and propagates from call(); rows written before it
            // are not rolled back here.
            store.dao.createOrUpdate(((WhoData) dataIterator.next()));
        }
        return null;
    }
}
