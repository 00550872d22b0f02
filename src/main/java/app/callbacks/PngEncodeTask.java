/*
 * Encodes the drawable's bitmap as PNG into an in-memory stream and stores the bytes on the
 * gallery item, where GalleryItem.getPhotoBitmap decodes them back.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

import quarorio.weddinggreetingcards.activities.EditActivity;

/**
 * Keeps the picture's bitmap as PNG bytes in the card's photoImage.
 */
public class PngEncodeTask implements Runnable {
    public final EditActivity activity;
    public final Drawable drawable;

    public PngEncodeTask(EditActivity activity, Drawable drawable) {
        this.activity = activity;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        // The stream grows as needed; PNG is lossless, so the quality of 100 does not change the
        // bytes.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream);
        activity.galleryItem.photoImage = stream.toByteArray();
    }
}
