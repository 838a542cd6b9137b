package app.gesture;

import android.content.DialogInterface;

import app.menu.DatabaseHelper;
import app.sync.SyncDataStore;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity;
import com.velnevio.mydefaultpname.meeting.MeetingActivity;
import com.velnevio.mydefaultpname.meeting.MeetingData;
import com.velnevio.mydefaultpname.messages.SendMessageActivity;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.todos.TodoData;
import com.velnevio.mydefaultpname.todos.TodoDetailActivity;
import com.desmond.squarecamera.RuntimePermissionActivity;

import java.sql.SQLException;

public final class DeleteContentListener implements DialogInterface.OnClickListener {

    public final Object target;
    public final int actionId;

    /**
     * target is cast at click time to the type its actionId branch expects, so a mismatched pair
     * throws ClassCastException only when the dialog button is pressed.
     */
    public DeleteContentListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (actionId) {
            case 0:
                RuntimePermissionActivity temp1 = (RuntimePermissionActivity) target;;
                int DEFAULT_REQUEST_CODE = RuntimePermissionActivity.T;
                temp1.B(false);
                break;
            case 1: ((Presentation)target).deleteDownloads(); break;
            case 2:
                TodoDetailActivity self2 = (TodoDetailActivity) this.target;
                int NO_PRIORITY = TodoDetailActivity.NO_PRIORITY;
                DatabaseHelper dbHelper2 = self2.dbHelper;
                TodoData todo2 = self2.todo;
                // A SQLException from the delete is caught with no handling, so the activity still
                // finishes and the dialog still closes even if the row remains.
                try {
                    dbHelper2.getDao().delete(todo2);
                } catch (SQLException e) {
                }
                self2.finish();
                dialog.dismiss();
                break;
            case 3:
                AttendeeProfileActivity temp1a = (AttendeeProfileActivity) target;
                int RESULT_SELECT_IMAGE = AttendeeProfileActivity.RESULT_SELECT_IMAGE;
                // The share flag is set to the string "0" on the global account details before the
                // profile is saved, so the save sees the cleared flag.
                EventScribeApplication.getAccountDetails().setAccountShareFlag("0");
                temp1a.saveProfileAndContinue();
                break;
            case 4:
                MeetingActivity me2 = (MeetingActivity) target;
                int defaultMode = MeetingActivity.defaultMode;
                // createSyncable runs before the delete, while me2.meeting still refers to the
                // stored record; one application context and conference feed both the
                // SyncDataStore and the call.
                me2.meeting.createSyncable(me2.getApplicationContext(), new SyncDataStore(me2.getApplicationContext(), me2.getConference()), me2.getConference(), true);
                DatabaseHelper dbHelper4 = me2.meetingDatabase;
                MeetingData meeting4 = me2.meeting;
                try {
                    dbHelper4.getDao().delete(meeting4);
                } catch (SQLException e) {
                }
                me2.finish();
                dialog.dismiss();
                break;
            default:
                SendMessageActivity sMtempA = (SendMessageActivity) target;
                SendMessageActivity.performBackPressed(sMtempA);
                sMtempA.finish();
                break;
        }
    }
}
