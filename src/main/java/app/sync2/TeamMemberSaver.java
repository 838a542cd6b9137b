/*
 * Callable that writes each TeamMember in the given list through the repository's ORMLite Dao
 * using createOrUpdate, and returns null.
 */
package app.sync2;

import com.velnevio.mydefaultpname.team_members.TeamMember;

import app.menu.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

public final class TeamMemberSaver implements Callable {
    public final Iterable members;
    public final DatabaseHelper repository;

    /**
     * Keeps the list reference, so members added before call() runs are saved too.
     */
    public TeamMemberSaver(DatabaseHelper repository, ArrayList arraylist) {
        this.members = arraylist;
        this.repository = repository;

    }

    @Override
    public final Object call() throws SQLException {

        // A SQLException stops the loop and propagates, so members after the failing one are not
        // written.
        Iterator iterator = this.members.iterator();
        while (iterator.hasNext()) {
            TeamMember member = (TeamMember) iterator.next();

            ((com.j256.ormlite.dao.Dao) this.repository.dao).createOrUpdate(member);

        }

        return null;
    }

}
