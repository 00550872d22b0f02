/*
 * Serializable image sticker: encoded image bytes, a nine-value transform matrix and flip flags.
 */
package app.core.models;

import java.io.Serializable;

public class StickerItem implements Serializable {

    public byte[] image;
    public float[] matrix = new float[9];
    public boolean flippedHorizontally;
    public boolean flippedVertically;

}
