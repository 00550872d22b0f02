/*
 * Lists one assets folder once, at construction, into paths, and shows each entry as a square
 * ImageView whose side is the given dp size in pixels. Binding loads the image with Glide from the
 * android_asset url built by url, which callers also use to hand a chosen image on.
 */
package app.core.adapters;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the images of one assets folder, each loaded with Glide from its url.
 */
public class AssetImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    /** The images' asset paths, such as "stickers/0001.png". */
    public final List<String> paths = new ArrayList<>();
    public final int size;

    public AssetImageAdapter(Activity activity, String folder, int sizeDp) {
        this.activity = activity;
        // Converts dp to pixels: 88 dp at density 2.0 gives 176 px, and the cast truncates any
        // fraction.
        this.size = (int) (sizeDp * activity.getResources().getDisplayMetrics().density);
        try {
            for (String name : activity.getAssets().list(folder)) {
                paths.add(folder + "/" + name);
            }
        } catch (IOException e) {
            // If the folder can't be listed, paths stays empty and the list shows no items.
            e.printStackTrace();
        }
    }

    public String url(int position) {
        return "file:///android_asset/" + paths.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        // Padding is 4 raw pixels, not dp, so it doesn't scale with density.
        view.setPadding(4, 4, 4, 4);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Glide.with(activity).load(url(position)).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
