package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * Stand-in for the sticker library's Sticker (not served): something drawn on a StickerView
 * through its matrix, flipped as its flags say.
 */
public abstract class Sticker {
    public final Matrix matrix = new Matrix();
    public boolean flippedHorizontally;
    public boolean flippedVertically;

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the sticker in its own coordinates, from (0, 0) to its width and height. */
    public abstract void draw(Canvas canvas);

    /** Whether the view point (x, y) falls on the sticker. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= getWidth() && point[1] <= getHeight();
    }

    /** The sticker's centre in view coordinates. */
    public float[] getMappedCenter() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }
}
