/*
 * Lists assets/stickers at 88 dp through AssetImageAdapter and sets a click handler on each bind.
 * A tap opens the asset, decodes it and adds it to the editor's sticker view as a new
 * DrawableSticker. The activity must be an EditActivity, because the handler casts it.
 */
package app.core.adapters;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaopo.flying.sticker.DrawableSticker;

import java.io.IOException;
import java.io.InputStream;

import quarorio.weddinggreetingcards.activities.EditActivity;

/**
 * The stickers shipped in assets/stickers; a tap puts that sticker on the card.
 */
public class StickerAdapter extends AssetImageAdapter {

    public StickerAdapter(Activity activity) {
        super(activity, "stickers", 88);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // The listener is replaced on every bind, so a recycled view opens the asset of its
        // current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The try-with-resources closes the asset stream after decoding, also when
                // decoding fails.
                try (InputStream in = activity.getAssets().open(paths.get(position))) {
                    BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), BitmapFactory.decodeStream(in));
                    ((EditActivity) activity).stickerView.addSticker(new DrawableSticker(drawable));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
