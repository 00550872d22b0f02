/*
 * Reuses QuoteAdapter's single-line text rows but lists the files of assets/fonts instead of
 * quotes, drawing the sample "Abc" in each font so that the row previews it. The folder is read
 * once, when the adapter is built.
 */
package app.core.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The text dialog's fonts, shipped in assets/fonts; each row shows its font.
 */
public class FontAdapter extends QuoteAdapter {
    public final Activity activity;
    /** The fonts' asset paths. */
    public final List<String> fonts = new ArrayList<>();
    public int selected = -1;

    public FontAdapter(Activity activity) {
        this.activity = activity;
        try {
            for (String name : activity.getAssets().list("fonts")) {
                fonts.add("fonts/" + name);
            }
        } catch (IOException e) {
            // A failed listing leaves fonts empty, so getItemCount reports zero rows.
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        view.setText("Abc");
        // The typeface is created from the asset on every bind, including when a row is recycled.
        view.setTypeface(Typeface.createFromAsset(activity.getAssets(), fonts.get(position)));
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }
}
