/*
 * Selection is stored per adapter position, not per note, and subclasses are meant to read
 * isSelected while binding a row.
 */
package icd.quoc.mynote.adapters;

import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps which positions are selected; a toggle redraws that row.
 */
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private SparseBooleanArray selectedItems = new SparseBooleanArray();

    public boolean isSelected(int position) {
        // A position never toggled reads false, the SparseBooleanArray default.
        return selectedItems.get(position);
    }

    public void toggleSelection(int position) {
        selectedItems.put(position, !selectedItems.get(position));
        // Makes RecyclerView rebind just that row so its selected look is redrawn.
        notifyItemChanged(position);
    }
}
