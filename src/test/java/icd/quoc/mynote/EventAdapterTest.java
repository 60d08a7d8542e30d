/*
 * Robolectric tests that lay out an EventAdapter in a real RecyclerView and read back its rows:
 * the bound texts, the letter drawn in each row's icon, and the row count after addEvent and
 * clear. show hosts the list in a started activity, row fetches a holder by position, and iconText
 * catches the drawn letter with a recording Canvas.
 */
package icd.quoc.mynote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import icd.quoc.mynote.adapters.EventAdapter;
import icd.quoc.mynote.holder.EventHolder;
import icd.quoc.mynote.pojo.NoteEvent;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventAdapterTest {

    /** Shows the adapter in a RecyclerView on a started activity and lays it out. */
    private static RecyclerView show(EventAdapter adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Runs pending main-looper work, including the layout pass that creates the child rows the
        // test then reads.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static EventHolder row(RecyclerView list, int position) {
        // Null when no holder is laid out at that position.
        return (EventHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** The letter that a row's round icon draws. */
    private static String iconText(EventHolder holder) {
        final String[] text = new String[1];
        // This Canvas subclass only records drawText, so drawing captures the letter without
        // rendering anything. If draw never calls drawText, the result stays null.
        holder.ivIcon.getDrawable().draw(new Canvas() {
            @Override
            public void drawText(String drawn, float x, float y, Paint paint) {
                text[0] = drawn;
            }
        });
        return text[0];
    }

    @Test
    public void rowShowsTitleContentTimeAndIconWithAForNullOrBlankTitle() {
        NoteEvent note = new NoteEvent(1L, " shop", "milk", null, "Mon 10:00");
        ArrayList<NoteEvent> events = new ArrayList<>(Arrays.asList(
                note, new NoteEvent(null, "no title"), new NoteEvent("  ", "blank title")));
        // Passing a null context and a null listener shows that binding rows here needs neither.
        RecyclerView list = show(new EventAdapter(null, events, null));

        assertEquals(3, list.getChildCount());
        EventHolder first = row(list, 0);
        assertEquals(" shop", first.tvTitle.getText().toString());
        assertEquals("milk", first.tvContent.getText().toString());
        assertEquals("Mon 10:00", first.tvTime.getText().toString());
        // The icon takes the trimmed title's first character, so " shop" gives s while the title
        // text keeps its space. Null and blank titles fall back to A.
        assertEquals("s", iconText(first));
        assertEquals("A", iconText(row(list, 1)));
        assertEquals("A", iconText(row(list, 2)));
    }

    @Test
    public void addEventKeepsOneRowPerNoteAndClearEmptiesTheList() {
        EventAdapter adapter = new EventAdapter(null, new ArrayList<NoteEvent>(), null);
        RecyclerView list = show(adapter);
        NoteEvent note = new NoteEvent("Title", "content");
        adapter.addEvent(note);
        // Adding the same note twice still gives one row, so addEvent must not duplicate a note
        // already listed.
        adapter.addEvent(note);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());

        adapter.clear();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getChildCount());
    }
}
