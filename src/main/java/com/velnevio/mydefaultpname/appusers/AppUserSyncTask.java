/*
 * Writes a freshly synced list of AppUser records to the database for one conference, then deletes
 * the stored users of that conference that the list no longer contains. For each incoming user it
 * first reads the stored row with the same id, so the local bookmark, contact and share values
 * survive the overwrite. It then stamps the conference's client and event ids on the user before
 * createOrUpdate. The ids collected in the loop feed the delete query, so the loop must finish
 * before that query is built.
 */
package com.velnevio.mydefaultpname.appusers;

import com.velnevio.mydefaultpname.conference.Conference;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class AppUserSyncTask implements Callable<Void> {

    public final EntityXmlHandler syncData;

    @Override
    public Void call() throws SQLException {
        ArrayList<String> accountIds = new ArrayList<>();

        List<AppUser> appUserList = syncData.items;
        Conference conference = syncData.conference;

        for (AppUser appUser : appUserList) {
            accountIds.add(appUser.getAccountID());

            // If the item exists already, don't blow away the bookmark or addedToContacts
            AppUser existing = (AppUser) ((Dao) syncData.target).queryForSameId(appUser);
            if (existing != null) {
                appUser.setAddedToContacts(existing.getAddedToContacts());
                appUser.setBookmarked(
                        existing.getBookmarked());

                // Share status only moves toward '1' here: it is set to '1' when the incoming
                // permission is '1' or the stored row already had '1', and otherwise the incoming
                // value is kept.
                if ("1".equals(appUser.getSharedByPermission()) ||
                        "1".equals(existing.getShareStatus())) {
                    appUser.setShareStatus("1");
                }
            }

            // These two ids tie the row to the delete query below, which filters on the same two
            // columns.
            appUser.setAppClientID(conference.getClientId());
            appUser.setAppEventID(conference.getEventId());
            ((Dao) syncData.target).createOrUpdate(appUser);
        }

        // Remove the locally stored users of this event that are no longer in the list
        QueryBuilder builder = ((Dao) syncData.target).queryBuilder();
        // Example: stored users A, B and C for this event with incoming users A and C leave only B
        // matching, so B is deleted.
        builder.where().eq("appClientID", conference.getClientId()).and()
                .eq("appEventID", conference.getEventId()).and()
                .notIn("accountID", accountIds);
        PreparedQuery query = builder.prepare();
        List<AppUser> toDelete = ((Dao) syncData.target).query(query);
        ((Dao) syncData.target).delete(toDelete);

        return null;
    }

}
