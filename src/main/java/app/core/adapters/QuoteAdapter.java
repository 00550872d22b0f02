/*
 * Shows each entry of Presets.QUOTES as one single-line TextView row; FontAdapter extends it and
 * keeps only its onCreateViewHolder.
 */
package app.core.adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.core.data.Presets;

/**
 * The text dialog's quotes, from Presets.QUOTES.
 */
public class QuoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Rows are as wide as their text and fill the list's height; the padding is in raw pixels,
        // and setSingleLine keeps a long quote on one line.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setPadding(16, 8, 16, 8);
        view.setSingleLine();
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(Presets.QUOTES.get(position));
    }

    @Override
    public int getItemCount() {
        return Presets.QUOTES.size();
    }
}
