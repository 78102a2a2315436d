/*
 * Feeds a RecyclerView with a mixed list in which each Category becomes a one-line text row and
 * every other entry becomes an ad row. getItemViewType picks the row kind per position,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it. Ad rows reuse
 * RingtoneAdapter's holder and binder. setItems swaps the whole list and redraws every row.
 */
package com.example.tuanpc.pro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tuanpc.pro.SharedPrefUtils;
import com.example.tuanpc.pro.data.remote.Category;
import com.google.android.gms.ads.nativead.NativeAd;
import com.ringtone2017.pro.R;

import java.util.List;

/**
 * Rows are Category entries or native ads (null until an ad fills the slot), bound as
 * RingtoneAdapter binds its ad rows. A tap on a category passes the row's adapter position.
 */
public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_TOPIC = 0;
    private static final int VIEW_TYPE_AD = 1;

    private final Context context;
    private final boolean showMedia;
    private List<Object> items;
    private OnTopicClickListener listener;

    public TopicAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
        // Media in ad rows is on only when the stored backend flag equals exactly "truemedia"; a
        // missing key reads as "false", so media stays off. The value is read once here, so a
        // later change reaches only a newly built adapter.
        showMedia = SharedPrefUtils.getInstance().getPreferences()
                .getString("KEY_MAINTAIN_APP_FROM_BACKEND", "false").equals("truemedia");
    }

    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnTopicClickListener(OnTopicClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a Category, null included, counts as an ad row, so an empty ad slot
        // still gets an ad holder; onBindViewHolder then skips binding it.
        return items.get(position) instanceof Category ? VIEW_TYPE_TOPIC : VIEW_TYPE_AD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_AD) {
            View view = LayoutInflater.from(context).inflate(R.layout.ads_native_layout, parent, false);
            return new RingtoneAdapter.AdViewHolder(view, showMedia);
        }
        return new TopicViewHolder(LayoutInflater.from(context).inflate(R.layout.item_name, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof Category) {
            // The localized title is shown; the plain name is used only when langTitle is null, so
            // an empty localized title still shows as empty.
            Category category = (Category) item;
            ((TopicViewHolder) holder).nameText.setText(
                    category.getLangTitle() != null ? category.getLangTitle() : category.getName());
        } else if (item != null) {
            // The cast holds because getItemViewType maps every non-Category entry to
            // VIEW_TYPE_AD, and that type always gets an AdViewHolder.
            RingtoneAdapter.bindAdView((NativeAd) item, ((RingtoneAdapter.AdViewHolder) holder).getAdView());
        }
    }

    class TopicViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;

        TopicViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvName);
            // The position is read at tap time, so it follows moves made since binding. It counts
            // ad rows too, so the listener must index the same mixed list. It can be
            // RecyclerView.NO_POSITION while the row is being removed.
            itemView.setOnClickListener(v -> listener.onTopicClick(getAdapterPosition()));
        }
    }

    public interface OnTopicClickListener {
        void onTopicClick(int position);
    }
}
