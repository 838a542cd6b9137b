package parts.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncFile;
import com.velnevio.mydefaultpname.sync.SyncParam;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The offline queue: an unsent change keeps its parameters and files until it is marked sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SyncQueueTest {
    static final class Helper extends OrmLiteSqliteOpenHelper {
        Helper(Context context) {
            super(context, null, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db, ConnectionSource cs) {
            try {
                TableUtils.createTable(cs, SyncData.class);
                TableUtils.createTable(cs, SyncParam.class);
                TableUtils.createTable(cs, SyncFile.class);
            } catch (java.sql.SQLException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, ConnectionSource cs, int oldVersion, int newVersion) {
        }
    }

    @Test
    public void unsentChangeStaysQueuedWithItsParamsUntilMarkedSent() throws Exception {
        Helper helper = new Helper(RuntimeEnvironment.getApplication());
        Dao<SyncData, Long> dao = helper.getDao(SyncData.class);
        SyncData change = new SyncData();
        change.setDataType("BoothData");
        change.setDataId("b1");
        change.setSynced("0");
        dao.create(change);
        helper.getDao(SyncParam.class).create(new SyncParam(change, "boothId", "b1"));
        helper.getDao(SyncParam.class).create(new SyncParam(change, "isVisited", "1"));
        helper.getDao(SyncFile.class).create(new SyncFile(change, "photo", "file:///photo.jpg", 1000000, 600));

        List<SyncData> queued = dao.queryForEq("synced", "0");
        assertEquals(1, queued.size());
        assertTrue(queued.get(0).hasParams());
        assertEquals(2, queued.get(0).getParamCollection().size());
        assertEquals(1, queued.get(0).getFileCollection().size());

        queued.get(0).setSynced("1");
        dao.update(queued.get(0));
        assertTrue(dao.queryForEq("synced", "0").isEmpty());
    }
}
