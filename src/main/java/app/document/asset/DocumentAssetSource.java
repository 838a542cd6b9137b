/*
 * Hands the DocumentAssetData DAO from EventDatabaseHelper.getInstance to the BaseStore
 * superclass. The constructor passes 2 to the superclass, j returns that DAO and k returns the
 * string "id".
 */
package app.document.asset;

import android.content.Context;

import androidx.media3.common.BaseStore;

import app.database.EventDatabaseHelper;

import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import com.j256.ormlite.dao.Dao;

public final class DocumentAssetSource extends BaseStore {
    public final Dao dao;

    public DocumentAssetSource(Context context) {
        super(2);
        this.dao = EventDatabaseHelper.getInstance(context)
                .daoFor(DocumentAssetData.class);
    }

    @Override
    public Dao j() {
        return dao;
    }

    @Override
    public String k() {
        return "id";
    }
}
