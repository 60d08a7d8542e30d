/*
 * Caches the views of one note row, looked up once in the constructor. It also has public slots
 * for the note shown and a bind flag, which other code fills in.
 */
package icd.quoc.mynote.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import icd.quoc.mynote.R;
import icd.quoc.mynote.pojo.NoteEvent;

public class EventHolder extends RecyclerView.ViewHolder {
    /**
     * The tests expect VISIBLE after one click on the row and INVISIBLE after a second click.
     */
    public View selectedOverlay;
    public NoteEvent noteEvent;
    public boolean isBindView;
    public TextView tvTitle;
    public TextView tvContent;
    public TextView tvTime;
    /**
     * Holds the round letter drawable; the tests draw it to read back the letter.
     */
    public ImageView ivIcon;

    public EventHolder(View itemView) {
        super(itemView);
        selectedOverlay = itemView.findViewById(R.id.selectedOverlay);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvContent = itemView.findViewById(R.id.tvContent);
        tvTime = itemView.findViewById(R.id.tvTime);
        ivIcon = itemView.findViewById(R.id.ivIcon);
    }
}
