/*
 * Shows Records as rows and sends every row action to one OnTouchListener. Collect, private and
 * rename first change the bound Record object in place, then tell the listener, then ask the list
 * to redraw that row, so its selected states are read back from the new values. Delete tells the
 * listener and then removes the record from the caller's own list object. setRecords swaps in a
 * whole new list.
 */
package com.ralridex.recording.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralridex.recording.R;
import com.ralridex.recording.model.Record;
import com.ralridex.recording.presenter.Interface.DialogListener;
import com.ralridex.recording.presenter.Interface.OnTouchListener;
import com.ralridex.recording.utils.ModifyNameDialog;

import java.util.List;

/**
 * One row a Record. The row and its actions report to the OnTouchListener; collect and private
 * flip the record's flag first, and rename sets title and label from ModifyNameDialog's
 * "name&label" answer.
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    private Context context;
    private List<Record> records;
    private OnTouchListener onTouchListener;

    public MyAdapter(Context context, List<Record> records, OnTouchListener onTouchListener) {
        this.context = context;
        this.records = records;
        this.onTouchListener = onTouchListener;
    }

    /**
     * Replaces the list and rebinds every visible row.
     */
    public void setRecords(List<Record> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_record, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Record record = records.get(position);
        holder.title.setText(record.title);
        holder.duration.setText(record.duration);
        holder.time.setText(record.time);
        // fileSize holds kilobytes as text, so "512" shows as "512KB".
        holder.size.setText(record.fileSize + "KB");
        // Only the exact string "true" turns the control on; "false", any other text and null all
        // read as off.
        holder.collect.setSelected("true".equals(record.ISCollect));
        holder.privacy.setSelected("true".equals(record.ISPrivacy));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is taken at click time, since removals above this row shift it
                // without a rebind.
                onTouchListener.Onclick(record, holder.getAdapterPosition());
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the record while it is still in the list; the index is then
                // read at click time so the right entry is removed.
                onTouchListener.DeleteOnclick(record);
                int index = holder.getAdapterPosition();
                records.remove(index);
                notifyItemRemoved(index);
            }
        });
        holder.collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anything but "true", null included, becomes "true", so after one click the flag
                // is always "true" or "false".
                record.ISCollect = "true".equals(record.ISCollect) ? "false" : "true";
                onTouchListener.CollectOnclick(record);
                // Rebinding re-runs the setSelected lines above, so the control shows the new
                // flag.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
        holder.privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                record.ISPrivacy = "true".equals(record.ISPrivacy) ? "false" : "true";
                onTouchListener.PrivacyOnclick(record);
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
        holder.modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is given the current title and label; its answer arrives in Dismiss
                // as one string.
                new ModifyNameDialog(context, new DialogListener() {
                    @Override
                    public void Dismiss(String str) {
                        // The old label is kept so the listener can compare the label the record
                        // had with the one it now has.
                        String oldLabel = record.label;
                        // With limit 2, "b2&work" gives title "b2" and label "work", "b2&" gives
                        // label "", "a&b&c" gives label "b&c", and text without "&" leaves only a
                        // title.
                        String[] nameAndLabel = str.split("&", 2);
                        record.title = nameAndLabel[0];
                        record.label = nameAndLabel.length > 1 ? nameAndLabel[1] : "";
                        onTouchListener.labelOnclick(record, oldLabel);
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                }).show(record.title, record.label, true, true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, duration, time, size, collect, privacy, modify, delete;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_title);
            duration = itemView.findViewById(R.id.item_duration);
            time = itemView.findViewById(R.id.item_time);
            size = itemView.findViewById(R.id.item_size);
            collect = itemView.findViewById(R.id.item_collect);
            privacy = itemView.findViewById(R.id.item_privacy);
            modify = itemView.findViewById(R.id.item_modify);
            delete = itemView.findViewById(R.id.item_delete);
        }
    }
}
