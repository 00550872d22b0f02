/*
 * Rebuilds a saved card's layers on the editor: each StickerItem's bytes are decoded into a
 * DrawableSticker, and each TextItem becomes a TextSticker with its text, colour, optional texture
 * and font. Every sticker then goes through restore, which applies its matrix and flips. All image
 * stickers are added before any text sticker, and the progress dialog is dismissed only once both
 * loops have ended.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Layout;
import android.text.TextUtils;

import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.TextSticker;

import app.core.models.StickerItem;
import app.core.models.TextItem;
import quarorio.weddinggreetingcards.activities.EditActivity;

/**
 * Puts a reopened card's stickers and texts back on the sticker view, then dismisses the progress
 * HUD that onCreate showed.
 */
public class EditDataLoader implements Runnable {
    public final EditActivity activity;

    public EditDataLoader(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (StickerItem item : activity.galleryItem.stickers) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(item.image, 0, item.image.length);
            restore(new DrawableSticker(new BitmapDrawable(activity.getResources(), bitmap)), item.matrix,
                    item.flippedHorizontally, item.flippedVertically);
        }
        for (TextItem item : activity.galleryItem.texts) {
            // Built as the text dialog's Set builds it.
            TextSticker sticker = new TextSticker(activity);
            sticker.text = item.text;
            sticker.setColor(item.color);
            // Texture bytes exist only for textured text; null means plain colour, so nothing is
            // decoded.
            if (item.texture != null) {
                sticker.setTexture(BitmapFactory.decodeByteArray(item.texture, 0, item.texture.length));
            }
            // TextUtils.isEmpty is true for both null and "", so either case leaves the sticker's
            // default font.
            if (!TextUtils.isEmpty(item.font)) {
                sticker.setFont(item.font);
            }
            sticker.setMaxTextSize(72.0F);
            sticker.alignment = Layout.Alignment.ALIGN_CENTER;
            sticker.resizeText();
            restore(sticker, item.matrix, item.flippedHorizontally, item.flippedVertically);
        }
        activity.progressDialog.dismiss();
    }

    /**
     * Matrix and flips are set after addSticker, so the saved transform replaces any placement the
     * add applied; setValues reads nine values, the size that both item classes allocate.
     */
    private void restore(Sticker sticker, float[] matrix, boolean flippedHorizontally, boolean flippedVertically) {
        activity.stickerView.addSticker(sticker);
        sticker.matrix.setValues(matrix);
        sticker.flippedHorizontally = flippedHorizontally;
        sticker.flippedVertically = flippedVertically;
    }
}
