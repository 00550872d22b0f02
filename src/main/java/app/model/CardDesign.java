package app.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CardDesign implements Serializable {

    public byte[] photo;
    public float[] matrix = new float[9];
    public byte[] preview;
    public List<ImageLayer> layers = new ArrayList<>();
    public List<TextLayer> texts = new ArrayList<>();

    /**
     * Returns null when no photo is stored; undecodable bytes also yield null from BitmapFactory.
     */
    public Bitmap getPhotoBitmap() {
        if (photo == null)
            return null;
        return BitmapFactory.decodeByteArray(photo, 0, photo.length);
    }

    public byte[] thumbnail;

    public void setPreview(Bitmap bitmap) {
        this.preview = null;
    }

}
