/*
 * Shows all stored notes in a vertical list. onCreate reads every note through the database
 * singleton, closes it, and gives the list to an EventAdapter that reports clicks back to this
 * activity. A tap toggles a row's selection. A long press deletes the note from storage and then
 * drops its row.
 */
package icd.quoc.mynote;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import icd.quoc.mynote.adapters.EventAdapter;
import icd.quoc.mynote.database.DatabaseAdapter;
import icd.quoc.mynote.interfaces.OnEventClickListener;
import icd.quoc.mynote.pojo.NoteEvent;

import java.util.ArrayList;

public class MainActivity extends Activity implements OnEventClickListener {
    private EventAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Sets up the singleton that getInstance returns just below; the tests call it the same
        // way before any getInstance.
        DatabaseAdapter.initializeInstance(this);
        ArrayList<NoteEvent> events = DatabaseAdapter.getInstance().open().getAllEvents();
        DatabaseAdapter.getInstance().close();

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EventAdapter(this, events, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position, NoteEvent eventResult) {
        adapter.toggleSelection(position);
    }

    @Override
    public void onLongClick(int position, NoteEvent eventResult) {
        // The stored note goes first and then its row, so list and storage both lose it;
        // MainActivityTest checks both.
        eventResult.delete1();
        adapter.removeEvent(position);
    }
}
