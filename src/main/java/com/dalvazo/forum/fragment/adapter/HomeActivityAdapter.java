/*
 * Backs a RecyclerView with the home activity entries followed by one footer row, whose text
 * follows footerState. The caller owns both the list and the handler: clear and addItem change the
 * shared list and notify the view, setFooterState redraws only the footer, and a failed footer
 * sends HomeActivityActivity.TRYAGAIN to the handler.
 */
package com.dalvazo.forum.fragment.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvazo.forum.R;
import com.dalvazo.forum.activity.HomeActivityActivity;
import com.dalvazo.forum.entity.home.HomeActivitysEntity;

import java.util.List;

/**
 * The home activities, one row each, and a footer row last: 1 more to load, 2 no more, 3 failed
 * (a tap retries).
 */
public class HomeActivityAdapter extends RecyclerView.Adapter<HomeActivityAdapter.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private LayoutInflater inflater;
    private List<HomeActivitysEntity.DataEntity> infos;
    private Handler handler;
    /**
     * Starts at 1, so a new adapter shows the more-to-load footer.
     */
    private int footerState = 1;

    public HomeActivityAdapter(Context context, List<HomeActivitysEntity.DataEntity> infos, Handler handler) {
        inflater = LayoutInflater.from(context);
        this.infos = infos;
        this.handler = handler;
    }

    public void clear() {
        infos.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends the items; position is the count before them, footer included.
     */
    public void addItem(List<HomeActivitysEntity.DataEntity> data, int position) {
        infos.addAll(data);
        // With 10 items plus the footer, position is 11, so the insert starts at 10, where the
        // footer stood, and the footer moves below the new rows.
        notifyItemRangeInserted(position - 1, data.size());
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
        // The footer is always the last row, after every item.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Items fill positions 0 to size-1, so position size is the footer; with an empty list,
        // position 0 is the footer.
        return position == infos.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder((TextView) inflater.inflate(R.layout.item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are reused, so any retry listener from an earlier failed footer is removed
        // first, and only state 3 sets a new one.
        holder.text.setOnClickListener(null);
        if (getItemViewType(position) == TYPE_ITEM) {
            HomeActivitysEntity.DataEntity info = infos.get(position);
            holder.text.setText(info.getTitle() + "  " + info.getTime());
        } else if (footerState == 1) {
            holder.text.setText(R.string.footer_more);
        } else if (footerState == 2) {
            holder.text.setText(R.string.footer_no_more);
        } else {
            holder.text.setText(R.string.loading_failed);
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(HomeActivityActivity.TRYAGAIN);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return infos.size() + 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        ViewHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
