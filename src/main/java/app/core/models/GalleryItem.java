/*
 * Serializable record of one saved card: the photo, the rendered card and the frame as encoded
 * image bytes, the photo's nine-value matrix, and the lists of saved stickers and texts.
 */
package app.core.models;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GalleryItem implements Serializable {

    public byte[] photoImage;
    public float[] photoMatrix = new float[9];
    public byte[] cardImage;
    public List<StickerItem> stickers = new ArrayList<>();
    public List<TextItem> texts = new ArrayList<>();

    public Bitmap getPhotoBitmap() {
        if (photoImage == null)
            return null;
        return BitmapFactory.decodeByteArray(photoImage, 0, photoImage.length);
    }

    public byte[] frameImage;

    public void setSource(Bitmap bitmap) {
        this.cardImage = null;
    }

}
