/*
 * Callback for a tap or a long-press on a listed note, given its position and the note.
 */
package icd.quoc.mynote.interfaces;

import icd.quoc.mynote.pojo.NoteEvent;

public interface OnEventClickListener {
    void onItemClick(int position, NoteEvent eventResult);
    void onLongClick(int position, NoteEvent eventResult);
}
