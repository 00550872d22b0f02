package app.core.models;

import java.io.Serializable;

/**
 * Serialized with its design, including any texture bytes kept in texture.
 */
public class TextItem implements Serializable {
    public String text;
    public float[] matrix = new float[9];

    /**
     * Null when the text has no texture; a null or empty font keeps the default.
     */
    public byte[] texture;
    public String font;
    public int color;
    public boolean flippedHorizontally;
    public boolean flippedVertically;
}
