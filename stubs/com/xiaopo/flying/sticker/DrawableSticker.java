package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** Stand-in for the sticker library's DrawableSticker (not served): a sticker showing a drawable, j. */
public class DrawableSticker extends Sticker {
    public Drawable j;

    public DrawableSticker(Drawable drawable) {
        j = drawable;
    }

    @Override
    public int getWidth() {
        return j.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return j.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        j.setBounds(0, 0, getWidth(), getHeight());
        j.draw(canvas);
    }
}
