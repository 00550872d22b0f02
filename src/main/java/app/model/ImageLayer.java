package app.model;

import java.io.Serializable;

/**
 * Serializable, so the raw image bytes are written along with the layer.
 */
public class ImageLayer implements Serializable {

    public byte[] bytes;
    public float[] matrix = new float[9];
    public boolean visible;
    public boolean locked;

}
