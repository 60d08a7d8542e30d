/*
 * Robolectric tests for the two note stores: the SQLite database behind the DatabaseAdapter
 * singleton, and the JSON notes file that FileManager reads and NoteEvent.save and delete write.
 * Database tests reset the singleton first and read through allEvents, which pairs one open with
 * one close. The file tests start from no stored notes, and the last test checks copy and the JSON
 * a note produces.
 */
package icd.quoc.mynote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import icd.quoc.mynote.database.DatabaseAdapter;
import icd.quoc.mynote.pojo.NoteEvent;
import icd.quoc.mynote.utils.Const;
import icd.quoc.mynote.utils.FileManager;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotesStorageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The DatabaseAdapter singleton outlives a test's application: start each test on a new one. */
    static void resetDatabase() throws Exception {
        // The private static field must be named instance; renaming it in DatabaseAdapter makes
        // this throw NoSuchFieldException.
        Field instance = DatabaseAdapter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        DatabaseAdapter.initializeInstance(RuntimeEnvironment.getApplication());
    }

    static ArrayList<NoteEvent> allEvents() {
        ArrayList<NoteEvent> events = DatabaseAdapter.getInstance().open().getAllEvents();
        DatabaseAdapter.getInstance().close();
        return events;
    }

    @Test
    public void sqliteNotesAreStoredUpdatedReadAndDeletedNewestFirst() throws Exception {
        resetDatabase();
        new NoteEvent("Old", "a").store();
        // insert returns the new row's id, which is checked below against the first listed note.
        long id = DatabaseAdapter.getInstance().open().insert("New", null, "b", null, null, null, "Mon");
        DatabaseAdapter.getInstance().close();

        ArrayList<NoteEvent> events = allEvents();
        assertEquals(2, events.size());
        // The note inserted second comes first, so the listing is newest first.
        assertEquals(id, events.get(0).getId());
        assertEquals("Mon", events.get(0).getTime());
        NoteEvent old = events.get(1);
        assertEquals("Old", old.getTitle());

        old.setTitle("Changed");
        // Storing a note that already has an id updates its row instead of adding one, so the
        // count stays 2.
        old.store();
        assertEquals(2, allEvents().size());
        // fromDb reads the row again by id, so this checks the stored value and not the object in
        // memory.
        assertEquals("Changed", old.fromDb().getTitle());

        old.delete1();
        // After delete1, fromDb finds no row and gives null.
        assertNull(old.fromDb());
        assertEquals(1, allEvents().size());
    }

    @Test
    public void rawQueryGivesRowsAndSuccessOrTheError() throws Exception {
        resetDatabase();
        new NoteEvent("Title", "c").store();

        // getData gives two cursors. The first holds the query's rows and is already on its first
        // row. The second holds a one-row status, which must be moved to first before reading.
        ArrayList<Cursor> ok = DatabaseAdapter.getInstance().getData("SELECT _title FROM tblNotes");
        assertEquals("Title", ok.get(0).getString(0));
        ok.get(1).moveToFirst();
        assertEquals("Success", ok.get(1).getString(0));

        ArrayList<Cursor> bad = DatabaseAdapter.getInstance().getData("SELECT * FROM missing");
        // On a failing query the first cursor is null, and the status row holds the SQLite error
        // instead of Success.
        assertNull(bad.get(0));
        bad.get(1).moveToFirst();
        assertTrue(bad.get(1).getString(0), bad.get(1).getString(0).contains("no such table"));
    }

    @Test
    public void notesFileAddsUpdatesListsAndDeletes() {
        FileManager files = new FileManager(context);
        assertEquals("No note", files.toString());
        NoteEvent first = new NoteEvent(1L, "One", "a", "img.png", "Mon");
        NoteEvent second = new NoteEvent("Two", "b");
        first.save(context);
        second.save(context);
        first.setTitle("Uno");
        // Saving first again after the rename replaces its entry in place, so two notes remain and
        // Uno keeps the first slot.
        first.save(context);

        ArrayList<NoteEvent> notes = files.getNotes();
        assertEquals(2, notes.size());
        assertEquals("img.png", notes.get(0).getImageName());
        assertNull(notes.get(1).getImageName());
        assertNull(notes.get(1).getTime());
        // toString lists each note as its title, a colon, a newline, its content and a blank line,
        // in file order. An empty list gives No note.
        assertEquals("Uno:\na\n\nTwo:\nb\n\n", files.toString());

        first.delete(context);
        assertEquals("Two:\nb\n\n", files.toString());
        second.delete(context);
        assertEquals("No note", files.toString());
    }

    @Test
    public void notesFileThatFailsToParseIsKeptOnSaveAndDelete() throws Exception {
        FileManager files = new FileManager(context);
        FileOutputStream out = context.openFileOutput(Const.FILE_NAME, Context.MODE_PRIVATE);
        // Writes a truncated JSON array so that the file cannot be parsed.
        out.write("[{\"_id\":1,".getBytes());
        out.close();

        new NoteEvent("Two", "b").save(context);
        // Neither save nor delete may overwrite a file they could not parse; its bytes stay as
        // written.
        assertEquals("[{\"_id\":1,", files.readFile());
        new NoteEvent(1L, "One", "a", null).delete(context);
        assertEquals("[{\"_id\":1,", files.readFile());
    }

    @Test
    public void copyKeepsEveryFieldAndJsonHoldsIdTitleContentImage() throws Exception {
        NoteEvent event = new NoteEvent(7, "T", "eT", "C", "eC", "img", "eImg", "Mon");
        NoteEvent copy = event.copy();
        assertNotSame(event, copy);
        assertEquals(7, copy.getId());
        assertEquals("T", copy.getTitle());
        assertEquals("eT", copy.getEncryptedTitle());
        assertEquals("C", copy.getContent());
        assertEquals("eC", copy.getEncryptedContent());
        assertEquals("img", copy.getImageName());
        assertEquals("eImg", copy.getEncryptedImage());
        assertEquals("Mon", copy.getTime());

        JSONObject json = new JSONObject(event.toJSONString());
        // The JSON keys are the column names from Const; encrypted fields and time are not checked
        // here.
        assertEquals(7, json.getLong(Const.COL_ID));
        assertEquals("T", json.getString(Const.COL_TITLE));
        assertEquals("C", json.getString(Const.COL_CONTENT));
        assertEquals("img", json.getString(Const.COL_IMAGE));
    }
}
