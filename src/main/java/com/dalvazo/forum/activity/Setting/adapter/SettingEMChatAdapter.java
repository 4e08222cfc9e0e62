/*
 * Shows chat setting entries as rows, each a single TextView from item_text holding the entry's
 * title. The list starts empty. addData appends and reports only the inserted range, while clear
 * empties the list and redraws everything.
 */
package com.dalvazo.forum.activity.Setting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvazo.forum.R;
import com.dalvazo.forum.entity.my.SettingEMChatEntity;

import java.util.ArrayList;
import java.util.List;

public class SettingEMChatAdapter extends RecyclerView.Adapter<SettingEMChatAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private List<SettingEMChatEntity.DataEntity> infos = new ArrayList<>();

    public SettingEMChatAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void clear() {
        infos.clear();
        notifyDataSetChanged();
    }

    public void addData(List<SettingEMChatEntity.DataEntity> data) {
        // The old size is the first new position. With 3 items and 2 added, positions 3 and 4 are
        // reported as inserted. A null list throws at addAll.
        int start = infos.size();
        infos.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast needs item_text's root view to be a TextView, which ViewHolder then keeps as
        // its title.
        return new ViewHolder((TextView) inflater.inflate(R.layout.item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(infos.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        ViewHolder(TextView itemView) {
            super(itemView);
            title = itemView;
        }
    }
}
