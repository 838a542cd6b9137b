package parts.tasks;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import app.todo.ui.TodoRowBinder;

import com.velnevio.mydefaultpname.documents.DocumentData;
import com.velnevio.mydefaultpname.todos.TodoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A to-do row shows its title; a document's bookmark toggles between "1" and "0". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TodoAndDocumentRowsTest {
    @Test
    public void todoRowShowsTheTitle() {
        TodoData todo = new TodoData();
        todo.setTitle("Visit booth 12");
        TextView row = new TextView(RuntimeEnvironment.getApplication());
        new TodoRowBinder().bind(row, todo, 0);
        assertEquals("Visit booth 12", row.getText().toString());
    }

    @Test
    public void documentBookmarkTogglesAndCopiesOver() {
        DocumentData document = new DocumentData();
        document.toggleBookmark();
        assertEquals("1", document.getBookmarked());
        document.toggleBookmark();
        assertEquals("0", document.getBookmarked());
        DocumentData fresh = new DocumentData();
        // After two toggles the document is back at "0", so this third toggle sets "1". Because
        // fresh still holds its default, the last assert passes only if copyLocalData takes the
        // bookmark from its argument.
        document.toggleBookmark();
        fresh.copyLocalData(document);
        assertEquals("1", fresh.getBookmarked());
    }
}
