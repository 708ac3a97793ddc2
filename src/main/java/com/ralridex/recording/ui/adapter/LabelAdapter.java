/*
 * Binds a list of label strings to grid cells and forwards taps to a LabelListener. The adapter
 * keeps the caller's list object itself, so a delete in a cell removes the label from that same
 * list. setRecords swaps in a new list and redraws every cell. On a delete, the listener is told
 * first and the removal and animation follow.
 */
package com.ralridex.recording.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralridex.recording.R;
import com.ralridex.recording.presenter.Constents;
import com.ralridex.recording.presenter.Interface.LabelListener;

import java.util.List;

/**
 * One cell a label, coloured from Constents.BgColor in turn. A tap reports Onclick, the delete
 * control DeleteOnclick, and the cell leaves the grid.
 */
public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.ViewHolder> {
    private Context context;
    private List<String> labels;
    private LabelListener labelListener;

    public LabelAdapter(Context context, List<String> labels, LabelListener labelListener) {
        this.context = context;
        this.labels = labels;
        this.labelListener = labelListener;
    }

    /**
     * Every visible cell is rebound after this, so each cell's text and colour come from its
     * position in the new list.
     */
    public void setRecords(List<String> labels) {
        this.labels = labels;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_label, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final String label = labels.get(position);
        holder.title.setText(label);
        // Colours repeat by position: if BgColor had 5 entries, position 7 would take BgColor[2].
        holder.itemView.setBackgroundColor(Color.parseColor(Constents.BgColor[position % Constents.BgColor.length]));
        // label is captured when the cell is bound, so a tap reports the string this cell was last
        // bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                labelListener.Onclick(label);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener hears of the label before the list changes, while it is still
                // present.
                labelListener.DeleteOnclick(label);
                // The position is read at click time from the holder, because earlier removals
                // shift cells without rebinding them and the bind-time position would then point
                // at the wrong entry.
                int index = holder.getAdapterPosition();
                labels.remove(index);
                notifyItemRemoved(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, delete;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.label_title);
            delete = itemView.findViewById(R.id.label_delete);
        }
    }
}
