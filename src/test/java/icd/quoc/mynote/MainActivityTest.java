/*
 * End-to-end Robolectric test of MainActivity over a fresh database. Two stored notes must appear
 * newest first, a click must toggle a row's selection overlay, and a long click must remove both
 * the row and the stored note.
 */
package icd.quoc.mynote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import icd.quoc.mynote.holder.EventHolder;
import icd.quoc.mynote.pojo.NoteEvent;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app: MainActivity over two stored notes. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static EventHolder row(RecyclerView list, int position) {
        // Idling first lets clicks and adapter changes redraw before the holder is read, so each
        // call sees the current rows.
        shadowOf(Looper.getMainLooper()).idle();
        return (EventHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listsStoredNotesNewestFirstClickSelectsLongClickDeletes() throws Exception {
        // Replaces the database singleton so that notes from other tests are not listed.
        NotesStorageTest.resetDatabase();
        new NoteEvent("First", "one").store();
        new NoteEvent("Second", "two").store();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals("Second", row(list, 0).tvTitle.getText().toString());
        assertEquals("First", row(list, 1).tvTitle.getText().toString());

        row(list, 1).itemView.performClick();
        assertEquals(View.VISIBLE, row(list, 1).selectedOverlay.getVisibility());
        row(list, 1).itemView.performClick();
        assertEquals(View.INVISIBLE, row(list, 1).selectedOverlay.getVisibility());

        // Long-pressing row 0 removes Second, so First moves up to position 0 and is the only note
        // left in storage.
        row(list, 0).itemView.performLongClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("First", row(list, 0).tvTitle.getText().toString());
        ArrayList<NoteEvent> stored = NotesStorageTest.allEvents();
        assertEquals(1, stored.size());
        assertEquals("First", stored.get(0).getTitle());
    }
}
