package app.core.adapters;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The text dialog's textures, shipped in assets/textures.
 */
public class TextureAdapter extends AssetImageAdapter {
    /** Glide models of the textures. */
    public final List<String> textures = new ArrayList<>();
    public int selected = -1;

    public TextureAdapter(Activity activity) {
        super(activity, "textures", 40);
        // textures parallels paths: index i holds the url of paths.get(i).
        for (int position = 0; position < paths.size(); position++) {
            textures.add(url(position));
        }
    }
}
