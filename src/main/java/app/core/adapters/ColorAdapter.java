/*
 * Shows one fixed 40 dp square for each entry in Presets.COLORS, filled with that entry's colour;
 * the count and order come straight from that array.
 */
package app.core.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.core.data.Presets;

/**
 * The text dialog's colour swatches, from Presets.COLORS.
 */
public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int selected = -1;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = new View(parent.getContext());
        int size = (int) (40 * parent.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Entries are colour resource ids, not colour values; getResources().getColor turns each
        // one into its ARGB int.
        holder.itemView.setBackgroundColor(holder.itemView.getResources().getColor(Presets.COLORS[position]));
    }

    @Override
    public int getItemCount() {
        return Presets.COLORS.length;
    }
}
