package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Stand-in for the sticker library's TextSticker (not served): text q drawn with paint m and
 * alignment p; v is the font's asset path, w the colour's resource id, x the texture bitmap.
 */
public class TextSticker extends Sticker {
    /** The widest a line may grow before the text wraps. */
    private static final int MAX_WIDTH = 800;

    private final Context context;
    public String q = "";
    public final TextPaint m = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public Layout.Alignment p = Layout.Alignment.ALIGN_NORMAL;
    public String v;
    public int w = android.R.color.black;
    public Bitmap x;
    private float maxTextSize = 48;
    private StaticLayout layout;

    public TextSticker(Context context) {
        this.context = context;
        q(w);
    }

    /** Colours the text with the colour resource colorRes, dropping any texture. */
    public TextSticker q(int colorRes) {
        w = colorRes;
        x = null;
        m.setShader(null);
        m.setColor(context.getResources().getColor(colorRes));
        return this;
    }

    /** Fills the text with the bitmap, repeated. */
    public TextSticker p(Bitmap texture) {
        x = texture;
        m.setShader(new BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        return this;
    }

    /** Sets the font from its path in the assets. */
    public TextSticker r(String font) {
        v = font;
        m.setTypeface(Typeface.createFromAsset(context.getAssets(), font));
        return this;
    }

    /** Sets the largest text size. */
    public TextSticker o(float size) {
        maxTextSize = size;
        return this;
    }

    /** Lays the text out at the largest size, wrapping lines wider than MAX_WIDTH. */
    public TextSticker n() {
        m.setTextSize(maxTextSize);
        int width = (int) Math.ceil(Layout.getDesiredWidth(q, m));
        width = Math.max(1, Math.min(width, MAX_WIDTH));
        layout = StaticLayout.Builder.obtain(q, 0, q.length(), m, width).setAlignment(p).build();
        return this;
    }

    @Override
    public int getWidth() {
        return layout == null ? 0 : layout.getWidth();
    }

    @Override
    public int getHeight() {
        return layout == null ? 0 : layout.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        if (layout != null) {
            layout.draw(canvas);
        }
    }
}
