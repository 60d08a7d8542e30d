/*
 * Shows a list of NoteEvent objects as list rows, each with title, content, time and a round
 * one-letter icon, plus an overlay on rows that the selection base class reports as selected. The
 * methods that change the list edit the held list and then notify the adapter so rows are redrawn.
 * Clicks and long clicks on a row go to the listener with the row's current position and its
 * event. The list given to the constructor or to addAllEvents is held by reference, so changes
 * here and in the caller's list affect each other.
 */
package icd.quoc.mynote.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import icd.quoc.mynote.R;
import icd.quoc.mynote.holder.EventHolder;
import icd.quoc.mynote.interfaces.OnEventClickListener;
import icd.quoc.mynote.pojo.NoteEvent;

import java.util.ArrayList;

public class EventAdapter extends SelectableAdapter<EventHolder> {
    private static final String TAG = "EventAdapter";
    private Context context;
    private ArrayList<NoteEvent> events = new ArrayList<>();
    private ArrayList<Integer> repeats = new ArrayList<>();
    private OnEventClickListener listener;

    public EventAdapter(Context context, ArrayList<NoteEvent> events, OnEventClickListener listener) {
        this.context = context;
        this.events = events;
        this.listener = listener;
    }

    /**
     * Duplicates are found with contains, so with equals. A new event goes to the end, but a full
     * refresh is sent even when nothing was added.
     */
    public void addEvent(NoteEvent e) {
        if (!events.contains(e)) {
            events.add(e);
        }
        notifyDataSetChanged();
    }


    /**
     * Position must be from 0 to size-1, or ArrayList throws IndexOutOfBoundsException;
     * notifyItemRemoved redraws only the rows after it.
     */
    public void removeEvent(int position){
        events.remove(position);
        notifyItemRemoved(position);
    }

    public void addAllEvents(ArrayList<NoteEvent> events) {
        this.events = events;
        notifyDataSetChanged();
    }

    public NoteEvent getEvent(int position) {
        return events.get(position);
    }

    /**
     * Returns the live list, not a copy, so edits made by the caller change what the adapter
     * shows.
     */
    public ArrayList<NoteEvent> getAllEvents() {
        return events;
    }

    /**
     * Empties the held list in place, which also empties the list the caller passed in.
     */
    public void clear() {
        events.clear();
        notifyDataSetChanged();
    }

    @Override
    public EventHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new EventHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.event_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final EventHolder holder, int position) {
        holder.selectedOverlay.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);
        holder.noteEvent = events.get(position);
        holder.isBindView = true;
        holder.tvTitle.setText(holder.noteEvent.getTitle());
        holder.tvContent.setText(holder.noteEvent.getContent());
        holder.tvTime.setText(holder.noteEvent.getTime());

        // Tạo khung hình icon nổi và chữ của eventRows
        int color = ColorGenerator.MATERIAL.getRandomColor();

        // A null, empty or all-blank title falls back to "A".
        String title = holder.noteEvent.getTitle() == null ? null : holder.noteEvent.getTitle().trim();

        if (title == null || title.length() == 0) {
            title = "A";
        }

        // The title has at least one character here, so charAt(0) cannot throw. For example, "
        // buy milk " trims to "buy milk" and the icon shows 'b'.
        char firstChar = title.charAt(0);

        // A new random colour is picked on every bind, so a row's icon colour can change when it
        // is scrolled away and back.
        TextDrawable drawable = TextDrawable.builder()
                .buildRound(firstChar + "", color);
        holder.ivIcon.setImageDrawable(drawable);

        // The listeners are set again on each bind. The position is read with getAdapterPosition
        // when the click happens, not taken from the bind argument, so it stays correct after
        // removals shift the rows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(holder.getAdapterPosition(), holder.noteEvent);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onLongClick(holder.getAdapterPosition(), holder.noteEvent);
                // Returning true uses up the long press, so no ordinary click follows it.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        return events.size();
    }

}
