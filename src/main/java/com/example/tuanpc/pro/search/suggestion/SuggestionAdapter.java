/*
 * Shows a list of suggestion strings, one text row each, in the shared item_name layout. setItems
 * replaces the list and redraws every row. A tap hands the row's text to whichever listener is set
 * at that moment.
 */
package com.example.tuanpc.pro.search.suggestion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ringtone2017.pro.R;

import java.util.ArrayList;

/**
 * One row per suggested search word; a tap passes the row's text to the listener.
 */
public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder> {
    private final Context context;
    private ArrayList<String> items;
    private ItemClickListener listener;

    public SuggestionAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The list is read directly, so the constructor and setItems must be given a non-null
        // list.
        return items.size();
    }

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; there is only one view type, so getItemViewType keeps
        // its default.
        return new SuggestionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_name, parent, false));
    }

    @Override
    public void onBindViewHolder(SuggestionViewHolder holder, int position) {
        holder.nameText.setText(items.get(position));
    }

    class SuggestionViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;

        SuggestionViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvName);
            // The query is taken from the row's TextView at tap time. It is therefore whatever
            // text the row was last bound with, not a separate copy of the list entry.
            itemView.setOnClickListener(v -> listener.onSuggestionClick(nameText.getText().toString()));
        }
    }

    public interface ItemClickListener {
        void onSuggestionClick(String query);
    }
}
