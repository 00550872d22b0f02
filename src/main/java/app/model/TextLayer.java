package app.model;

import java.io.Serializable;

/**
 * Serialized with its design, including any font bytes kept in fontData.
 */
public class TextLayer implements Serializable {
    public String text;
    public float[] matrix = new float[9];

    public byte[] fontData;
    public String fontName;
    public int color;
    public boolean bold;
    public boolean italic;
}
