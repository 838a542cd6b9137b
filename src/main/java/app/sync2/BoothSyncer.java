/*
 * Queues a booth visit for sync. It builds a SyncData record of type BoothSyncable keyed by booth
 * id, saves it, and then writes six SyncParams carrying the account credentials, event, booth,
 * visited flag and a timestamp.
 */
package app.sync2;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncParam;

import app.menu.DatabaseHelper;
import app.sync.SyncDataStore;

import java.util.ArrayList;

public final class BoothSyncer {

    public final SyncDataStore syncService;
    public final DatabaseHelper repository;
    public final AccountDetails account;

    public BoothSyncer(SyncDataStore syncService, DatabaseHelper repository, AccountDetails account) {
        this.syncService = syncService;
        this.repository = repository;
        this.account = account;
    }


    public void syncBoothVisit(BoothData boothData) {

        SyncData syncData = new SyncData();

        syncData.setDataId(boothData.getBoothID());
        syncData.setDataType("BoothSyncable");
        ArrayList<SyncParam> params = new ArrayList<>(5);
        AccountDetails account = this.account;


        params.add(new SyncParam(syncData, "accountID", account.getAccountID()));
        params.add(new SyncParam(syncData, "accountKey", account.getAccountKey()));
        params.add(new SyncParam(syncData, "eventId", account.getAccountEventID()));
        params.add(new SyncParam(syncData, "boothId", boothData.getBoothID()));
        params.add(new SyncParam(syncData, "isVisited", boothData.getVisited()));
        // Seconds since the epoch as a string: 12,345 ms becomes "12" because integer division
        // truncates.
        params.add(new SyncParam(syncData, "date", System.currentTimeMillis() / 1000L + ""));

        // The record is saved before its params. An exception from save or from any create stops
        // the method, so the params after it are not written.
        this.syncService.save(syncData);
        for (int i = 0; i < params.size(); i++) {
            SyncParam param = params.get(i);
            this.repository.create(param);
        }
    }
}
